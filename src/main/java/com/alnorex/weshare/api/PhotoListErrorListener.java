/*
 * Reports a failed photo-list request to its ApiCallback, passing the Volley error's message,
 * possibly null, as the failure text.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;

final class PhotoListErrorListener implements Response.ErrorListener {
    final ApiCallback callback;
    PhotoListErrorListener(ApiCallback callback) {
        this.callback = callback;
    }
    @Override
    public final void onErrorResponse(VolleyError error) {
        ApiCallback.notifyFailure(callback, error.getMessage());
    }
}
