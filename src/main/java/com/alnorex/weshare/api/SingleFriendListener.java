/*
 * Turns a single-friend response into a User. Only the first element of the friend_list array is
 * parsed with Gson, merged into local storage, and passed to the callback.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.User;

import org.json.JSONArray;
import org.json.JSONObject;

final class SingleFriendListener implements Response.Listener<JSONObject> {
    final ApiCallback<User> callback;

    SingleFriendListener(ApiCallback<User> apiCallback) {
        callback = apiCallback;
    }

    @Override
    public final void onResponse(JSONObject response) {
        JSONArray array = response.optJSONArray("friend_list");
        JSONObject userObject = array.optJSONObject(0);
        User friend = new Gson().fromJson(userObject.toString(), User.class);
        FriendService.mergeUser(friend);
        ApiCallback.notifySuccess(callback, friend);
    }
}
