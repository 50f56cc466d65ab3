/*
 * Reports the outcome of an event join request sent with a message from the share dialog. It shows
 * a success toast or the error message, and in either case dismisses the progress dialog on
 * finish.
 */
package com.alnorex.weshare.util.qrcode;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.ToastUtils;

final class EventRequestCallback extends ApiCallback {
    final ShareHelper host;

    EventRequestCallback(ShareHelper shareHelper) {
        host = shareHelper;
    }

    @Override public final void onSuccess(Object obj) {
        ToastUtils.showToast(host.activity, R.string.prompt_succ_join_event);
    }

    @Override public final void onError(String message) {
        ToastUtils.showToast(host.activity, message);
    }

    @Override public final void onFinish() {
        DialogUtils.dismissDialog(host.progressDialog);
    }
}
