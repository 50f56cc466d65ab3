/*
 * Reports a tap on a list cell's creator avatar to the EventListAdapter's action listener as a
 * click on the event's launcher.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.Event;

final class EventDetailsClickListener implements View.OnClickListener {
    final EventListAdapter adapter;
    final Event event;

    EventDetailsClickListener(EventListAdapter adapter, Event event) {
        this.adapter = adapter;
        this.event = event;
    }

    @Override
    public final void onClick(View v) {
        // Read at click time; with no listener the tap is ignored.
        if (adapter.listener != null) {
            adapter.listener.onUserClick(event.getLauncher());
        }
    }
}
