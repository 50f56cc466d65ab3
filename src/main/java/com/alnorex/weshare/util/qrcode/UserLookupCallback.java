/*
 * Receives the result of the user lookup started by ShareHelper.handleScannedUrl. On success it
 * opens the share dialog for that user, on error it shows a toast, and on finish it dismisses the
 * progress dialog.
 */
package com.alnorex.weshare.util.qrcode;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.ToastUtils;

final class UserLookupCallback extends ApiCallback {
    final ShareHelper host;

    UserLookupCallback(ShareHelper shareHelper) {
        host = shareHelper;
    }

    @Override public final void onSuccess(Object obj) {
        User user = (User) obj;
        host.showShareDialog(0, user);
    }

    @Override public final void onError(String message) {
        ToastUtils.showToast(host.activity, message);
    }

    @Override public final void onFinish() {
        DialogUtils.dismissDialog(host.progressDialog);
    }
}
