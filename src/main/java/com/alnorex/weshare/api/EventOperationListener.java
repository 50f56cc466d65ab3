/*
 * Handles success of a batch join/leave request: the body is cast to a JSONObject and handed, with
 * the user id and join flag, to an EventSyncTask bound to the callback.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;

import org.json.JSONObject;

final class EventOperationListener implements Response.Listener {
	final ApiCallback callback;
	final int userId;
	final boolean isJoin;

	EventOperationListener(ApiCallback callback, int userId, boolean isJoin) {
		this.callback = callback;
		this.userId = userId;
		this.isJoin = isJoin;
	}

	@Override
	public final void onResponse(Object response) {
		JSONObject jsonResponse = (JSONObject) response;
		new EventSyncTask(this.callback).execute(this.userId, isJoin, jsonResponse);
	}
}
