package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.api.callback.ApiCallback;
import com.alnorex.weshare.api.callback.ResponseHandler;

final class PhotoUrlErrorListener implements Response.ErrorListener {
    final ResponseHandler callback;
    PhotoUrlErrorListener(ResponseHandler callback) {
        this.callback = callback;
    }
    /**
     * VolleyError may carry a null message. Only the message is forwarded, not the status code.
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
        ApiCallback.deliverError(callback, error.getMessage());
    }
}
