/*
 * Takes the friend_list array from a reset-count response and hands it, with the user id and a
 * true flag, to a FriendSyncTask that has no callback attached.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.User;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class FriendCountResetListener implements Response.Listener<JSONObject> {
    final ApiCallback<List<User>> callback = null;
    final int userId;

    FriendCountResetListener(int id) {
        userId = id;
    }

    @Override
    public final void onResponse(JSONObject response) {
        JSONArray friendIds = response.optJSONArray("friend_list");
        new FriendSyncTask(callback).execute(userId, friendIds, true);
    }
}
