/*
 * Reject-button handler that passes its bound message to onRejectClick; the listener is read at
 * click time, so a listener set later still receives the callback.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.AppMessage;

final class RejectClickListener implements View.OnClickListener {
    RejectClickListener(MessageAdapter adapter, AppMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onRejectClick(message);
        }
    }

    final MessageAdapter adapter;
    final AppMessage message;
}
