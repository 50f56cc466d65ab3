package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.api.callback.ApiCallback;
import com.alnorex.weshare.api.callback.ResponseHandler;

final class PosterListErrorListener implements Response.ErrorListener {

    final ResponseHandler callback;

    PosterListErrorListener(ResponseHandler callback) {
        this.callback = callback;
    }

    /**
     * Only the error message reaches the callback; the status code is dropped.
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
        ApiCallback.deliverError(callback, error.getMessage());
    }
}
