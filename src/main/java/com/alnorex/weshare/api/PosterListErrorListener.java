/*
 * Reports a failed poster-list request to its ResponseListener through ApiCallback.notifyFailure,
 * with the Volley error's message, which may be null, as the failure text.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.callback.ResponseListener;

final class PosterListErrorListener implements Response.ErrorListener {

    final ResponseListener callback;

    PosterListErrorListener(ResponseListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ApiCallback.notifyFailure(callback, error.getMessage());
    }
}
