/*
 * Success listener for the user search. It pulls the friend_list array from the response and
 * starts a FriendSyncTask with the caller's callback, the user id and that array. Bodies replayed
 * by FriendListErrorListener arrive here too.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.User;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class FriendListFallbackListener implements Response.Listener<JSONObject> {
    final ApiCallback<List<User>> callback;
    final int userId;

    FriendListFallbackListener(ApiCallback<List<User>> callback1, int id) {
        callback = callback1;
        userId = id;
    }

    @Override
    public final void onResponse(JSONObject object) {
        JSONArray friendIds = object.optJSONArray("friend_list");
        new FriendSyncTask(callback).execute(userId, friendIds);
    }
}
