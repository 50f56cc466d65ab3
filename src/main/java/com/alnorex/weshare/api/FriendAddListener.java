/*
 * Handles a successful add-friend response. The response body is ignored; the user that was sent
 * is merged into local storage, and that same object is passed to the callback.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.User;

import org.json.JSONObject;

final class FriendAddListener implements Response.Listener<JSONObject> {
    final User user;
    final ApiCallback<User> callback;

    FriendAddListener(User user1, ApiCallback<User> apiCallback) {
        user = user1;
        callback = apiCallback;
    }

    @Override
    public final void onResponse(JSONObject object) {
        FriendService.mergeUser(user);
        ApiCallback.notifySuccess(callback, user);
    }
}
