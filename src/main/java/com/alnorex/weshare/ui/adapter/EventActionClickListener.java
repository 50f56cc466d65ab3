/*
 * Forwards a tap anywhere on a photo-dynamic event row to onEventAction with the event captured at
 * bind time; a null adapter listener ignores the tap.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.Event;

final class EventActionClickListener implements View.OnClickListener {
    final EventAdapter2 adapter;
    final Event event;

    EventActionClickListener(EventAdapter2 adapter, Event event) {
        this.adapter = adapter;
        this.event = event;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onEventAction(event);
        }
    }
}
