/*
 * Receives the result of the event lookup started by ShareHelper.handleScannedUrl. On success it
 * opens the share dialog for the event, on error it shows the message as a toast, and on finish it
 * dismisses the progress dialog.
 */
package com.alnorex.weshare.util.qrcode;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.ToastUtils;

final class EventLookupCallback extends ApiCallback {
    final ShareHelper host;

    EventLookupCallback(ShareHelper shareHelper) {
        host = shareHelper;
    }

    @Override public final void onSuccess(Object obj) {
        Event event = (Event) obj;
        host.showShareDialog(1, event);
    }

    @Override public final void onError(String message) {
        ToastUtils.showToast(host.activity, message);
    }

    @Override public final void onFinish() {
        DialogUtils.dismissDialog(host.progressDialog);
    }
}
