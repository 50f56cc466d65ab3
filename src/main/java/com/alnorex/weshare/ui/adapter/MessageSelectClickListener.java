/*
 * Row click handler used while the adapter is in selection mode. It only reports onItemSelect and
 * never touches selectedIds, so any selection change and redraw must come from the listener.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.AppMessage;

final class MessageSelectClickListener implements View.OnClickListener {
    private AppMessage message;

    public MessageSelectClickListener(MessageAdapter adapter, AppMessage message2) {
        this.adapter = adapter;
        message = message2;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemSelect(message);
        }
    }

    final MessageAdapter adapter;
}
