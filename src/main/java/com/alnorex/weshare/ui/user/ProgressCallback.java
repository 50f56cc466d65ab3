/*
 * Reports the outcome of the remove-friend request started by ConfirmActionListener. It shows a
 * fixed toast on success and the error reason on error. Dismissing the progress dialog that the
 * listener showed is kept in onFinish, apart from both outcomes.
 */
package com.alnorex.weshare.ui.user;

import android.app.ProgressDialog;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.ToastUtils;

final class ProgressCallback extends ApiCallback {
    final ProgressDialog dialog;
    final UserMainPage page;

    ProgressCallback(UserMainPage page, ProgressDialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override public final void onSuccess(Object result) {
        ToastUtils.show(page, R.string.friend_removed);
    }

    @Override public final void onError(String reason) {
        ToastUtils.show(page, reason);
    }

    @Override public final void onFinish() {
        DialogUtils.dismissDialog(dialog);
    }
}
