/*
 * Adapts a Volley error to an ApiCallback. The code from ApiError.codeOf, -1 for other errors, is
 * set as the state before the error message is passed as the failure.
 */
package com.alnorex.weshare.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;

public final class ErrorCallback implements Response.ErrorListener {

    private ApiCallback target;

    public ErrorCallback(ApiCallback target) {
        this.target = target;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // extract code
        int code = ApiError.codeOf(error);
        // notify callback with the code
        ApiCallback.setState(target, code);
        // notify callback with the message
        String message = error.getMessage();
        ApiCallback.notifyFailure(target, message);
    }
}
