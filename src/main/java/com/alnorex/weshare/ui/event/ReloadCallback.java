/*
 * Finishes a request made from the event page. Success makes the page leave the event and show its
 * input bar. An error is handled the same way when the state field inherited from ApiCallback
 * equals 111; any other error is toasted. onFinish ends the request and then updates the join
 * state.
 */
package com.alnorex.weshare.ui.event;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.ToastUtils;

final class ReloadCallback extends ApiCallback {

    private final EventMainPage page;

    ReloadCallback(final EventMainPage page) {
        this.page = page;
    }

    @Override public final void onSuccess(final Object result) {
        refresh();
    }

    private void refresh() {
        page.leaveEvent();
        page.showInputBar();
    }

    @Override public final void onError(final String errorMessage) {
        if (state == 111) {
            refresh();
        } else {
            ToastUtils.show(page, errorMessage);
        }
    }

    @Override public final void onFinish() {
        EventMainPage.onRequestFinished(page);
        page.updateJoinState();
    }

}
