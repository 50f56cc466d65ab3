/*
 * Background task that reads an event's member list from JSON, merges each member into the friend
 * store, and rewrites the event's member ids and count. It then delivers the merged users on the
 * main thread.
 */
package com.alnorex.weshare.api;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class UserLoadTask
        extends AsyncTask<Object,Void,List<User>> {
    private ApiCallback<List<User>> listener;


    @Override
    protected final List<User> doInBackground(Object[] args) {
        List<User> list = new ArrayList<User>();

        if (args.length >= 2) {

            // args[0] is the owner id, args[1] the event id and args[2] the JSONArray of members.
            int id = (Integer)args[0];
            int eventId = (Integer)args[1];
            JSONArray array = (JSONArray) args[2];

            // serializeNulls is set on this Gson instance, which it uses to read the members.
            Gson gson = new GsonBuilder().serializeNulls().create();
            list = gson.fromJson(array.toString(),
                    new UserListTypeToken(UserLoadTask.this).getType());

            List<Integer> integers = new ArrayList<Integer>();

            int n = list.size();
            for (int i = 0; i < n; i++) {
                User user = list.get(i);
                user.myId = id;

                // mergeUser may return a stored instance; that one replaces the parsed user, so
                // the callback gets the stored objects.
                User _new = FriendService.mergeUser(user);
                if (user != _new) {
                    list.set(i, _new);
                }

                integers.add(user.userId);
            }

            Event event = EventService.findEvent(id, eventId);

            // Member ids and count are replaced with exactly this list, e.g. three users give
            // memberCount 3.
            event.setMemberIds(integers);
            event.memberCount = n;
            EventService.saveEvent(event);
        }

        return list;
    }

    @Override
    protected final void onPostExecute(List<User> list) {
        ApiCallback.notifySuccess(listener, list);
    }

    public UserLoadTask(ApiCallback<List<User>> callback) {
        listener = callback;
    }
}
