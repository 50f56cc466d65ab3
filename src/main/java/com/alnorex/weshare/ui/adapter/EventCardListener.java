package com.alnorex.weshare.ui.adapter;

import com.alnorex.weshare.model.Event;

/**
 * An object that listens to events.
 *
 * @see EventListActionListener
 */
public interface EventCardListener {
    /**
     * Called when a card's details container is tapped.
     */
    public void onJoinRequested(Event event);
    /**
     * Called when a card's action button is tapped.
     */
    public void onDetailsRequested(Event event);
}
