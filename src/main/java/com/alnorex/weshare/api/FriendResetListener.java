/*
 * Reads the list array from a reset-friendship response and starts a FriendListTask with the user
 * id, that array and a true flag, with no callback attached.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class FriendResetListener implements Response.Listener<JSONObject> {
    final ApiCallback callback = null;
    final int userId;

    FriendResetListener(int id) {
        userId = id;
    }

    @Override
    public final void onResponse(JSONObject object) {
        JSONArray array = object.optJSONArray("list");
        new FriendListTask(callback).execute(userId, array, true);
    }
}
