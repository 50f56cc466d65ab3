/*
 * Handles the find-by-phone response. The friend_recom array, not friend_list, is taken from the
 * body and passed with the user id to a FriendSyncTask tied to the callback.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.User;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class RecommendListListener implements Response.Listener<JSONObject> {
    final ApiCallback<List<User>> callback;
    final int userId;

    RecommendListListener(ApiCallback<List<User>> apiCallback, int id) {
        this.callback = apiCallback;
        userId = id;
    }

    @Override
    public final void onResponse(JSONObject object) {
        JSONArray array = object.optJSONArray("friend_recom");
        new FriendSyncTask(callback).execute(userId, array);
    }
}
