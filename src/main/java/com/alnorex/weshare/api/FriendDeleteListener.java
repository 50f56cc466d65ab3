/*
 * After the server confirms a friend deletion, clears the friend flag and alias on the local user,
 * saves it directly and reports success with no value.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.User;

import org.json.JSONObject;

final class FriendDeleteListener implements Response.Listener<JSONObject> {
    final User user;
    final ApiCallback callback;

    FriendDeleteListener(User user1, ApiCallback apiCallback) {
        user = user1;
        callback = apiCallback;
    }

    @Override
    public final void onResponse(JSONObject response) {
        user.setFriend(false);
        user.setAlias("");
        // saveUser also blanks the email of any row that is not the account's own.
        FriendService.saveUser(user);
        ApiCallback.notifySuccessArgs(callback, null);
    }
}
