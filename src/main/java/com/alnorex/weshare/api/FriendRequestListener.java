/*
 * Reports success with no value once the server accepts a friend request sent with a message; the
 * response body is unused.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;

import org.json.JSONObject;

final class FriendRequestListener implements Response.Listener<JSONObject> {
    final ApiCallback callback;

    FriendRequestListener(ApiCallback apiCallback) {
        callback = apiCallback;
    }

    @Override
    public final void onResponse(JSONObject response) {
        ApiCallback.notifySuccessArgs(callback, null);
    }
}
