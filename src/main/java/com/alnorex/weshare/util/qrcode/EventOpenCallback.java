/*
 * Completes a direct check-in, started from ConfirmClickListener, to an event that needs no
 * verification. On success it opens the event's screen, on error it shows a toast, and on finish
 * it dismisses the progress dialog.
 */
package com.alnorex.weshare.util.qrcode;

import android.content.Intent;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.IntentFactory;
import com.alnorex.weshare.util.ToastUtils;

final class EventOpenCallback extends ApiCallback {
    final ShareHelper host;
    final Event event;

    EventOpenCallback(ShareHelper shareHelper, Event eventValue) {
        host = shareHelper;
        event = eventValue;
    }

    @Override public final void onSuccess(Object obj) {
        // The response object is ignored. The intent is built from the event captured at
        // construction.
        Intent intent = IntentFactory.buildEventIntentForEvent(host.activity, host.sourceId, event);
        host.activity.startActivity(intent);
    }

    @Override public final void onError(String message) {
        ToastUtils.showToast(host.activity, message);
    }

    @Override public final void onFinish() {
        DialogUtils.dismissDialog(host.progressDialog);
    }
}
