/*
 * Error handler that passes a failed request to EventService with no event, so only the callback's
 * state and failure reason change.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;

final class EventErrorListener implements Response.ErrorListener {
	final ApiCallback callback;

	EventErrorListener(ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		EventService.reportEventError(this.callback, error, null);
	}
}
