/*
 * Row click handler that first reports the message's eventId through onEventClick, then runs the
 * inherited handler, so the same tap also delivers onItemClick.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.AppMessage;

final class EventClickListener2 extends MessageClickListener {
    EventClickListener2(MessageAdapter adapter, AppMessage message) {
        super(adapter, message);
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onEventClick(message.eventId);
        }
        super.onClick(view);
    }

    final MessageAdapter adapter;
}
