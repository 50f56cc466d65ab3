package com.alnorex.weshare.ui.navigator;

import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.util.ToastUtils;

import java.util.List;

/**
 * refresh is true only for the first page, as decided in loadEventsByIds.
 */
final class EventPageCallback extends ApiCallback {
	final EventListFragment fragment;
	final int eventType;
	final boolean refresh;

	EventPageCallback(EventListFragment fragment, int eventType, boolean post) {
		this.fragment = fragment;
		this.eventType = eventType;
		refresh = post;
	}

	@Override
	public void onSuccess(Object result) {
		@SuppressWarnings("unchecked")
		List<Event> eventPage = (List<Event>) result;
		if (!eventPage.isEmpty()) {
			// The last event's time becomes the lower bound that EventLoaderCallbacks uses to
			// filter cached events.
			Event lastEvent = eventPage.get(eventPage.size() - 1);
			fragment.lastEventTime = EventService.timeForType(lastEvent, eventType);
		} else if (refresh) {
			fragment.lastEventTime = "1970-01-01 00:00:00";
		}
		
		// The first page replaces the list through the handler, with local events in front in
		// reverse order. Later pages are appended directly.
		if (refresh) {
			// insert current events that may have just been added
			for (Event e : fragment.events) {
				eventPage.add(0, e);
			}
			fragment.handler.post(new EventListUpdater(fragment, eventPage));
			fragment.refreshHelper2.scheduleComplete(true);
		} else {
			fragment.eventAdapter.addEvents(eventPage);
			fragment.refreshHelper2.scheduleComplete(false);
		}
	}
	
	@Override
	public void onError(String errorMsg) {
		ToastUtils.show(fragment.getActivity(), errorMsg);
		fragment.refreshHelper2.scheduleComplete(false);
	}
	
}
