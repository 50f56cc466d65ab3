/*
 * Fallback Volley error listener that sends any failure to EventService.reportEventError for the
 * stored callback, with no event attached.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;

final class FallbackErrorListener implements Response.ErrorListener {
    final ApiCallback callback;

    FallbackErrorListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        EventService.reportEventError(callback, error, null);
    }
}
