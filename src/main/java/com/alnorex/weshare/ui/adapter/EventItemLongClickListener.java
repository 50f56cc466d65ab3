/*
 * Passes a long press on an event list cell to the action listener by position and returns its
 * answer as whether the press was consumed.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

final class EventItemLongClickListener implements View.OnLongClickListener {
    final EventListAdapter adapter;
    final int position;

    EventItemLongClickListener(EventListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (adapter.listener != null) {
            return adapter.listener.onEventLongClick(position);
        }

        // With no listener the long press is not consumed.
        return false;
    }
}
