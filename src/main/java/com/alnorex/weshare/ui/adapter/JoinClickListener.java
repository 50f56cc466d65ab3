/*
 * Reports a tap on a card's details container to the card listener as a join request for the bound
 * event, and does nothing when no listener is set.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.Event;

final class JoinClickListener implements View.OnClickListener {
    final EventCardAdapter adapter;
    final Event event;

    JoinClickListener(EventCardAdapter adapter, Event event) {
        this.adapter = adapter;
        this.event = event;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onJoinRequested(event);
        }
    }
}
