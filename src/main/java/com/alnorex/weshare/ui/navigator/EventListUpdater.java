package com.alnorex.weshare.ui.navigator;

import java.util.List;

// sets the adapter's events when run by the fragment's handler
final class EventListUpdater implements Runnable {
	final EventListFragment fragment;
	final List events;

	EventListUpdater(EventListFragment fragment, List newEvents) {
		this.fragment = fragment;
		this.events = newEvents;
	}

	/**
	 * Runs on the fragment's handler. eventAdapter must already exist by then.
	 */
	@Override
	public void run() {
		fragment.eventAdapter.setEvents(events);
	}
}
