/*
 * Handles the reply to an event edit that carries a new banner code. On success it writes the code
 * into the EditEvent screen's event and saves that event through EventService. On error it shows a
 * toast with that screen as context. In onFinish it dismisses the progress dialog.
 */
package com.alnorex.weshare.ui.event;

import android.app.ProgressDialog;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.ToastUtils;

final class EditEventCallback extends ApiCallback {

    final EditEvent event;
    final int bannerCode;
    final ProgressDialog progressDialog;

    EditEventCallback(final EditEvent event, final int bannerCode,
            final ProgressDialog progressDialog) {
        this.event = event;
        this.bannerCode = bannerCode;
        this.progressDialog = progressDialog;
    }

    @Override public final void onSuccess(final Object result) {
        // The code is applied only here, so a failed request leaves the event's banner code as it
        // was.
        event.event.bannerCode = bannerCode;
        EventService.saveEvent(event.event);
    }

    @Override public final void onError(final String errorMessage) {
        // A null message falls back to the update_failure string.
        if (errorMessage == null) {
            ToastUtils.show(event, R.string.update_failure);
        } else {
            ToastUtils.show(event, errorMessage);
        }
    }

    @Override public final void onFinish() {
        DialogUtils.dismissDialog(progressDialog);
    }
}
