/*
 * Callbacks that EventListAdapter's click helpers use to report taps, long presses, selection
 * changes and avatar taps.
 */
package com.alnorex.weshare.ui.adapter;

import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.User;

public interface EventListActionListener {
    public void onEventClick(Event event);
    /**
     * The result tells the view whether the long press was consumed.
     */
    public boolean onEventLongClick(int position);
    public void onSelectionChanged();
    public void onUserClick(User user);
}
