/*
 * Shows a toast for the event confirmation sent from EventAliasDialogListener: a sent-successfully
 * message on success, or the error reason on failure.
 */
package com.alnorex.weshare.ui.user;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.ToastUtils;

final class ToastCallback extends ApiCallback {
    final UserMainPage page;

    ToastCallback(UserMainPage page) {
        this.page = page;
    }

    @Override public final void onSuccess(Object result) {
        ToastUtils.show(page, R.string.sent_successfully);
    }

    @Override public final void onError(String reason) {
        ToastUtils.show(page, reason);
    }
}
