/*
 * Parses a user-detail response into a User, picks the owner id it is stored under, merges it, and
 * then collects the event ids from event_list. The callback receives the user plus those ids, and
 * after that an EventLoadTask starts with the raw event array.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class UserDetailListener implements Response.Listener<JSONObject> {
    final int myId;
    final int friendId;
    final ApiCallback<User> callback;

    UserDetailListener(int id, int userId, ApiCallback<User> apiCallback) {
        myId = id;
        friendId = userId;
        callback = apiCallback;
    }

    @Override
    public final void onResponse(JSONObject response) {
        User user = new Gson().fromJson(response.toString(), User.class);
        // A myId of -1 means no viewer was given, so the user is stored under its own id as the
        // account's own row.
        if (myId != -1) {
            user.myId = myId;
        } else {
            user.myId = friendId;
        }
        FriendService.mergeUser(user);
        JSONArray eventIdArray = response.optJSONArray("event_list");
        if (eventIdArray == null) {
            eventIdArray = new JSONArray();
        }
        List<Integer> eventIds = new ArrayList<>();
        int eventCount = eventIdArray.length();
        for (int i = 0; i < eventCount; i++) {
            JSONObject obj = eventIdArray.optJSONObject(i);
            if (obj != null) {
                // Entries without event_id add -1 to the list; entries that are not objects are
                // skipped.
                eventIds.add(obj.optInt("event_id", -1));
            }
        }
        ApiCallback.notifySuccessArgs(callback, user, eventIds);
        new EventLoadTask(null).execute(myId, eventIdArray);
    }
}
