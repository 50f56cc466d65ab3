/*
 * Parses a JSON user array straight into User rows on a background thread and saves them under the
 * caller's id. It can optionally rebuild the friend flags first. The list goes back to the
 * callback on the main thread together with the extras given to the constructor.
 */
package com.alnorex.weshare.api;

import android.os.AsyncTask;

import com.activeandroid.query.Update;
import com.google.gson.Gson;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public final class FriendSyncTask extends AsyncTask {
    private Object[] extras;
    private ApiCallback<List<User>> callback;

    public FriendSyncTask(ApiCallback<List<User>> callback, Object... extras) {
        this.callback = callback;
        this.extras = extras;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        List<User> users;
        users = new ArrayList<User>();
        if (params.length >= 2) {
            boolean markFriends;
            int myId = (Integer) params[0];
            JSONArray array = (JSONArray) params[1];
            // The third param is an optional Boolean; if it is absent, friend flags are left as
            // stored.
            if (params.length > 2) {
                markFriends = (Boolean) params[2];
            } else {
                markFriends = false;
            }

            // Clearing runs before the save, so stored users missing from the new list end up not
            // marked as friends. The clearing also happens when the array turns out to be null.
            if (markFriends) {
                // clear the friend flag of all stored users before the fresh list is saved
                (new Update(User.class)).set("is_friend = ?", false).where("my_id = ?", myId).execute();
            }

            // A null array yields an empty list and no save.
            if (array != null) {
                users = new Gson().fromJson(array.toString(), (new FriendSyncTypeToken(this)).getType());
                Iterator iterator = users.iterator();

                while (iterator.hasNext()) {
                    User user = (User) iterator.next();
                    user.myId = myId;
                    if (markFriends) {
                        user.setFriend(true);
                    }
                }

                FriendService.saveUsers(users);
            }
        }

        return users;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List<User> users = (List) result;
        // The constructor's extras are passed back with the list so the caller can tell which
        // request this result answers.
        ApiCallback.notifySuccessArgs(this.callback, users, this.extras);
    }
}
