/*
 * Handles success of a single-event detail request. The JSON body becomes an Event through Gson,
 * gets the requesting user's id, is saved locally and is then passed to the callback.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.callback.ApiCallback;

import org.json.JSONObject;

final class EventFetchListener implements Response.Listener {
	final int userId;
	final ApiCallback callback;

	EventFetchListener(int userId, ApiCallback callback) {
		this.userId = userId;
		this.callback = callback;
	}

	@Override
	public final void onResponse(Object response) {
		JSONObject jsonResponse = (JSONObject) response;
		Event event = new Gson().fromJson(jsonResponse.toString(), Event.class);
		event.userId = this.userId;
		EventService.saveEvent(event);
		ApiCallback.notifySuccess(this.callback, event);
	}
}
