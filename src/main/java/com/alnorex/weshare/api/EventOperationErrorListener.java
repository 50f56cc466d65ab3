/*
 * Error handler for join/leave operation requests; since no event is passed, it reports to the
 * callback without changing any stored event.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;

final class EventOperationErrorListener implements Response.ErrorListener {
	final ApiCallback callback;

	EventOperationErrorListener(ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		EventService.reportEventError(this.callback, error, null);
	}
}
