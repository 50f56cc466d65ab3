/*
 * Handles a tap on an event list cell: in selection mode it toggles that row's selection and then
 * notifies the action listener, otherwise it reports the event as clicked.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.Event;

final class EventItemClickListener implements View.OnClickListener {
    final EventListAdapter adapter;
    final int position;
    final Event event;

    EventItemClickListener(EventListAdapter adapter, int position, Event event) {
        this.adapter = adapter;
        this.position = position;
        this.event = event;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.selectionMode) {
            // Toggling happens even without a listener, because toggleSelection updates the
            // adapter and redraws the list on its own.
            adapter.toggleSelection(position);
            if (adapter.listener != null) {
                adapter.listener.onSelectionChanged();
            }
        } else {
            if (adapter.listener != null) {
                adapter.listener.onEventClick(event);
            }
        }
    }
}
