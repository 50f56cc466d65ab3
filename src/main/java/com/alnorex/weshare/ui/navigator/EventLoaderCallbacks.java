package com.alnorex.weshare.ui.navigator;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.model.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * Bound to one event type. switchEventType replaces these callbacks through restartLoader.
 */
final class EventLoaderCallbacks implements LoaderCallbacks<List<Event>> {
	final EventListFragment fragment;
	final int eventType;

	EventLoaderCallbacks(EventListFragment fragment, int eventType) {
		this.fragment = fragment;
		this.eventType = eventType;
	}

	@Override
	public Loader<List<Event>> onCreateLoader(int id, Bundle args) {
		return EventService.joinedEventLoader(fragment.getActivity(), fragment.userId, eventType);
	}

	@Override
	public void onLoadFinished(Loader<List<Event>> loader, List<Event> joinedEvents) {
		// Skipped while a pull refresh runs, so cached results do not replace the page being
		// fetched.
		if (!fragment.refreshHelper2.isRefreshing) {
			// keep loaded events not older than the last fetched page,
			// with the fragment's own events in front
			List<Event> mergedEvents = new ArrayList<Event>();
			for (Event e : joinedEvents) {
				String eventTime = EventService.timeForType(e, eventType);
				
				// Events with a null time are dropped. Times are compared as strings.
				if (eventTime != null && eventTime.compareTo(fragment.lastEventTime) >= 0) {
					mergedEvents.add(e);
				}
			}
			
			// Inserting each at index 0 reverses the order: events [A, B] end up as B, A in front.
			for (Event e : fragment.events) {
				mergedEvents.add(0, e);
			}
			
			// Posted to the handler instead of applied directly.
			fragment.handler.post(new EventListUpdater(fragment, mergedEvents));
		}
	}

	@Override
	public void onLoaderReset(Loader<List<Event>> loader) {
	}
}
