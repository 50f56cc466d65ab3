/*
 * Hands the event's launcher, rather than the event itself, to the EventAdapter2 listener's
 * user-action callback when clicked. It does nothing without a listener.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.Event;

final class EventIdClickListener implements View.OnClickListener {
    final EventAdapter2 holder;
    final Event event;

    EventIdClickListener(EventAdapter2 eventAdapter2, Event event) {
        holder = eventAdapter2;
        this.event = event;
    }

    @Override
    public final void onClick(View v) {
        // Only getLauncher() is passed on, so the receiver works with the user who started the
        // event, not with the event.
        if (holder.listener != null) {
            holder.listener.onUserAction(event.getLauncher());
        }
    }
}
