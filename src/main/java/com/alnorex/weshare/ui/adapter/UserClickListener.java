/*
 * Reports a tap on an event row's avatar as that event's launcher, looked up at click time. The
 * tap is ignored while no adapter listener is set.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.Event;

final class UserClickListener implements View.OnClickListener {
    final EventAdapter adapter;
    final Event event;

    UserClickListener(EventAdapter adapter, Event event) {
        this.adapter = adapter;
        this.event = event;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onUserClicked(event.getLauncher());
        }
    }
}
