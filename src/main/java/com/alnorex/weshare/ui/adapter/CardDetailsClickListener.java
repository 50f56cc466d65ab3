/*
 * Forwards a tap on a card's action button to the adapter's card listener as a details request for
 * the event bound when this listener was created.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.Event;

final class CardDetailsClickListener implements View.OnClickListener {
    final EventCardAdapter adapter;
    final Event event;

    CardDetailsClickListener(EventCardAdapter adapter, Event event) {
        this.adapter = adapter;
        this.event = event;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read at click time, so one set or cleared after binding still applies;
        // with none set the tap does nothing.
        if (adapter.listener != null) {
            adapter.listener.onDetailsRequested(event);
        }
    }
}
