package com.alnorex.weshare.ui.navigator;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.util.CreatedEventHelper;

import java.util.List;

/**
 * Tracks the upload of one event created through CreateEvent. It is stored in the event's payload.
 */
final class EventUploadCallback extends ApiCallback {
	final EventListFragment fragment;
	final Event event;

	EventUploadCallback(EventListFragment fragment, Event event) {
		this.fragment = fragment;
		this.event = event;
	}

	@Override
	public void onSuccessArgs(Object result, Object[] extras) {
		// Drops the local copy from both lists. extras must hold the new event ids at index 0.
		fragment.events.remove(event);
		fragment.eventAdapter.removeEvent(event);
		fragment.eventAdapter.notifyDataSetChanged();
		
		List newEventIds = (List) extras[0];
		CreatedEventHelper.onEventsCreated(fragment.getActivity(), fragment.userId, newEventIds);
	}

	@Override
	public void onError(String errorMsg) {
		// The event stays in events, so it keeps showing at the top after a failed upload.
		event.sharedFlag = 2;
		fragment.eventAdapter.notifyDataSetChanged();
	}
}
