/*
 * On a successful friend confirmation, looks up the locally stored row for the pair (myId,
 * friendId), marks it as a friend and saves it, then reports success with no result value.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.User;

import org.json.JSONObject;

final class FriendConfirmListener implements Response.Listener<JSONObject> {
    final int myId;
    final int friendId;
    final ApiCallback<Event> callback;

    FriendConfirmListener(int id, int friendId1, ApiCallback<Event> apiCallback) {
        myId = id;
        friendId = friendId1;
        callback = apiCallback;
    }

    @Override
    public final void onResponse(JSONObject response) {
        User friend = FriendService.getUserByIds(myId, friendId);
        // If no row is stored locally for the pair, nothing is written, but success is still
        // reported.
        if (friend != null) {
            friend.setFriend(true);
            FriendService.mergeUser(friend);
        }
        ApiCallback.notifySuccessArgs(callback, null);
    }
}
