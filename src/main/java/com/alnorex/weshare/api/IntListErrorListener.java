/*
 * Error handler that reports a failure to the callback through EventService with no event, so no
 * local record changes.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;

final class IntListErrorListener implements Response.ErrorListener {
	final ApiCallback callback;

	IntListErrorListener(ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		EventService.reportEventError(this.callback, error, null);
	}
}
