/*
 * Reports a tap on an event row's footer as that row's event. It does nothing while the adapter
 * has no listener set, and a new instance is created on each bind.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.Event;

final class EventClickListener implements View.OnClickListener {
    final EventAdapter adapter;
    final Event event;

    EventClickListener(EventAdapter adapter, Event event) {
        this.adapter = adapter;
        this.event = event;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onEventClicked(event);
        }
    }
}
