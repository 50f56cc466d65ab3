/*
 * Forwards a click to the listener held by the EventAdapter2 as a hidden-event callback carrying
 * the event bound at construction. The listener is read at click time, so a null listener makes
 * the click do nothing.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.Event;

final class EventActionFiveClickListener implements View.OnClickListener {
    final EventAdapter2 holder;
    final Event event;

    EventActionFiveClickListener(EventAdapter2 eventAdapter2, Event event) {
        holder = eventAdapter2;
        this.event = event;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read on every click, so one attached after this object was built still
        // receives the event.
        if (holder.listener != null) {
            holder.listener.onEventHidden(event);
        }
    }
}
