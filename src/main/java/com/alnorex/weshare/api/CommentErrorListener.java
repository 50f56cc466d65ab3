/*
 * Volley error listener that passes each failure, together with the user id and event id it was
 * built with, to EventService.reportRequestError for reporting to the callback.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;

final class CommentErrorListener implements Response.ErrorListener {
	final ApiCallback callback;
	final int userId;
	final int eventId;
	
	CommentErrorListener(ApiCallback callback, int userId, int eventId) {
		this.callback = callback;
		this.userId = userId;
		this.eventId = eventId;
	}

	@Override
	public final void onErrorResponse(VolleyError localVolleyError) {
		EventService.reportRequestError(callback, localVolleyError, userId, eventId);
	}
}
