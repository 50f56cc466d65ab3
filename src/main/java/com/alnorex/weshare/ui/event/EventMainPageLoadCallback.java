/*
 * On success it swaps the page's comment panel for its send panel, and on error it toasts the
 * message. In onFinish it tells the page its request is done.
 */
package com.alnorex.weshare.ui.event;

import android.view.View;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.ToastUtils;

final class EventMainPageLoadCallback extends ApiCallback {

    final EventMainPage page;

    EventMainPageLoadCallback(final EventMainPage page) {
        this.page = page;
    }

    @Override public final void onSuccess(final Object result) {
        // INVISIBLE hides the panel but keeps its layout space, unlike GONE.
        page.commentPanel.setVisibility(View.INVISIBLE);
        page.sendPanel.setVisibility(View.VISIBLE);
    }

    @Override public final void onError(final String errorMessage) {
        ToastUtils.show(page, errorMessage);

    }

    @Override public final void onFinish() {
        EventMainPage.onRequestFinished(page);
    }
}
