/*
 * After a profile field update succeeds, merges the locally edited user into storage and returns
 * that same object to the callback; the response body is not read.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.User;

import org.json.JSONObject;

final class UserUpdateListener implements Response.Listener<JSONObject> {
    final User user;
    final ApiCallback<User> callback;

    UserUpdateListener(User user1, ApiCallback<User> apiCallback) {
        user = user1;
        callback = apiCallback;
    }

    @Override
    public final void onResponse(JSONObject response) {
        FriendService.mergeUser(user);
        ApiCallback.notifySuccess(callback, user);
    }
}
