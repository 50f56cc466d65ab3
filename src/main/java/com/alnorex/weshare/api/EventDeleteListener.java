/*
 * Handles success of an event removal request. An owned event is marked deleted, otherwise the
 * user is marked as out of it. The change is then saved and the callback gets null.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.callback.ApiCallback;

final class EventDeleteListener implements Response.Listener {
	final ApiCallback callback;
	final Event event;

	EventDeleteListener(ApiCallback callback, Event event) {
		this.callback = callback;
		this.event = event;
	}

	@Override
	public final void onResponse(Object response) {
		if (this.event.isOwner()) {
			this.event.isDeleted = true;
		} else {
			this.event.setIn(false);
		}

		EventService.saveEvent(this.event);
		ApiCallback.notifySuccessArgs(this.callback, null, new Object[0]);
	}
}
