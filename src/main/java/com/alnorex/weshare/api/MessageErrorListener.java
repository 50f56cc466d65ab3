package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.api.callback.ApiCallback;
import com.alnorex.weshare.api.callback.ResponseHandler;

final class MessageErrorListener implements Response.ErrorListener {
    final ResponseHandler callback = null;

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only the error's message text is passed on; the status and response data are dropped.
        ApiCallback.fail(callback, error.getMessage());
    }
}
