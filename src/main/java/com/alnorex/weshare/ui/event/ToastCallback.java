/*
 * Shows a toast for the outcome of a request made from the event page. On success, the constructor
 * flag picks between the apply_flower and choose_one_flower strings; on error, the server's
 * message is shown as is.
 */
package com.alnorex.weshare.ui.event;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.ToastUtils;

final class ToastCallback extends ApiCallback {

    private final EventMainPage page;
    private final boolean success;

    ToastCallback(final EventMainPage page, final boolean success) {
        this.page = page;
        this.success = success;
    }

    @Override public final void onSuccess(final Object result) {
        ToastUtils.show(page,
                success ? R.string.apply_flower : R.string.choose_one_flower);
    }

    @Override public final void onError(final String errorMessage) {
        ToastUtils.show(page, errorMessage);
    }
}
