/*
 * Error handler for the single-friend fetch. It records the error code on the callback. For code
 * 105 it treats the error body as a normal response by passing it to the paired success listener;
 * any other code is reported as a failure with the error message.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.net.request.ApiError;

import org.json.JSONObject;

final class FriendFetchErrorListener implements Response.ErrorListener {
    final ApiCallback<User> callback;
    final Response.Listener<JSONObject> successListener;

    FriendFetchErrorListener(ApiCallback<User> apiCallback, Response.Listener<JSONObject> successListener) {
        callback = apiCallback;
        this.successListener = successListener;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        int code = ApiError.codeOf(error);
        // The state is set before either branch, so the callback carries the code even when the
        // body is replayed as a success.
        ApiCallback.setState(callback, code);
        if (code == 105) {
            ApiError apiError = (ApiError) error;
            successListener.onResponse(apiError.body);
        } else {
            ApiCallback.notifyFailure(callback, error.getMessage());
        }
    }
}
