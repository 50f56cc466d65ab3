/*
 * Callbacks that EventAdapter's click listeners deliver for the add row, an event footer and an
 * avatar.
 */
package com.alnorex.weshare.ui.adapter;

import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.User;

public interface EventAdapterListener {
    abstract void onAddClicked();
    abstract void onEventClicked(Event event);
    abstract void onUserClicked(User user);
}
