/*
 * Forwards a failed photo-URL request to a ResponseListener, passing the Volley error's message,
 * which may be null, as the failure text through ApiCallback.notifyFailure.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.callback.ResponseListener;

final class PhotoUrlErrorListener implements Response.ErrorListener {
    final ResponseListener callback;
    PhotoUrlErrorListener(ResponseListener callback) {
        this.callback = callback;
    }
    @Override
    public final void onErrorResponse(VolleyError error) {
        ApiCallback.notifyFailure(callback, error.getMessage());
    }
}
