/*
 * Forwards a tap on a message's approve button to the adapter's current listener as onApproveClick
 * with the bound message; nothing happens when no listener is set.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.AppMessage;

final class ApproveClickListener implements View.OnClickListener {
    final AppMessage message;

    ApproveClickListener(MessageAdapter adapter, AppMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onApproveClick(message);
        }
    }

    final MessageAdapter adapter;
}
