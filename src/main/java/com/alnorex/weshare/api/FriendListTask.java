/*
 * Converts a JSON friend array into User rows on a background thread. It parses FriendDto entries,
 * tags each with the caller's id and saves them. It then hands the list to the callback on the
 * main thread in onPostExecute.
 */
package com.alnorex.weshare.api;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public final class FriendListTask extends AsyncTask {
    private ApiCallback<List<User>> callback;

    public FriendListTask(ApiCallback<List<User>> callback) {
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        ArrayList<User> users = new ArrayList<User>();
        // Expects params[0] as the caller's Integer id and params[1] as a JSONArray. With fewer
        // than two params an empty list is returned and nothing is saved.
        if (params.length >= 2) {
            int myId = (Integer) params[0];
            JSONArray array = (JSONArray) params[1];
            Iterator iterator = ((List) (new Gson()).fromJson(array.toString(), (new FriendListTypeToken2(this)).getType())).iterator();

            while (iterator.hasNext()) {
                FriendDto friend = (FriendDto) iterator.next();
                User user = new User();
                user.myId = myId;
                user.userId = friend.userId;
                user.setAlias(friend.alias);
                users.add(user);
            }

            // Saving happens in doInBackground, so the callback in onPostExecute only runs after
            // the rows are written.
            FriendService.saveUsers(users);
        }

        return users;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List<User> users = (List<User>) result;
        ApiCallback.notifySuccess(this.callback, users);
    }
}
