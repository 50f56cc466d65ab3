/*
 * Volley error listener that reports each failure to the callback as a failure carrying the
 * error's message text, which a Throwable may leave null.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;

final class StringErrorListener implements Response.ErrorListener {
	final ApiCallback callback;
	
	StringErrorListener(ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onErrorResponse(VolleyError localVolleyError) {
		ApiCallback.notifyFailure(this.callback, localVolleyError.getMessage());
	}
}
