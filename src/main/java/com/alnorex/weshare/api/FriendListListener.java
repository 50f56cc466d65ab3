/*
 * Handles the nearby-users response by reading the friend_list array twice. Gson parses it into
 * LocationDto objects through FriendListTypeToken, and the raw array is also passed on. Both go to
 * a FriendSyncTask together with the user id.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.User;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class FriendListListener implements Response.Listener<JSONObject> {
    final ApiCallback<List<User>> callback;
    final int userId;

    FriendListListener(ApiCallback<List<User>> apiCallback, int id) {
        callback = apiCallback;
        userId = id;
    }

    @Override
    public final void onResponse(JSONObject object) {
        JSONArray array = object.optJSONArray("friend_list");
        Gson gson = new Gson();
        List<LocationDto> locationDtos = gson.fromJson(array.toString(), new FriendListTypeToken().getType());
        new FriendSyncTask(callback, locationDtos).execute(userId, array);
    }
}
