/*
 * Handles the recommendations response by taking the friend_list array and starting a
 * FriendSyncTask with the caller's callback and the user id; nothing else in the body is read.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.User;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class FriendsListListener implements Response.Listener<JSONObject> {
    final ApiCallback<List<User>> callback;
    final int userId;

    FriendsListListener(ApiCallback<List<User>> apiCallback, int id) {
        callback = apiCallback;
        userId = id;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // A missing or non-array friend_list yields null here, and that null is passed on
        // unchanged.
        JSONArray friendIds = response.optJSONArray("friend_list");
        new FriendSyncTask(callback).execute(userId, friendIds);
    }
}
