/*
 * Error handler for the user search that sorts Volley errors two ways. An ApiError is routed by
 * its code either to the paired success listener or to the failure path. Any other error is
 * reported with state -1 and its message.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.net.request.ApiError;

import java.util.List;

import org.json.JSONObject;

final class FriendListErrorListener implements Response.ErrorListener {
    final Response.Listener<JSONObject> successListener;
    final ApiCallback<List<User>> callback;

    FriendListErrorListener(Response.Listener<JSONObject> successListener, ApiCallback<List<User>> apiCallback) {
        this.successListener = successListener;
        callback = apiCallback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (error instanceof ApiError) {
            ApiError apiError = (ApiError) error;
            // ApiError codes 105 and 101 replay the body as a success. Any other ApiError code
            // is delivered to the callback as a failure.
            switch (apiError.code) {
                case 105:
                case 101:
                    // No state is set on this path; the replayed body goes through the normal
                    // success flow as if the request had succeeded.
                    successListener.onResponse(apiError.body);
                    break;
                default:
                    ApiCallback.setState(callback, apiError.code);
                    ApiCallback.notifyFailure(callback, apiError.getMessage());
                    break;
            }
        } else {
            // Errors that are not ApiError carry no API code, so -1 is recorded instead.
            ApiCallback.setState(callback, -1);
            ApiCallback.notifyFailure(callback, error.getMessage());
        }
    }
}
