/*
 * Background task that reads a JSON array of events, stamps each with the owner id, stores them
 * all, and then hands the list to the callback on the main thread.
 */
package com.alnorex.weshare.api;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Event;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class EventLoadTask
        extends AsyncTask<Object,Void,List<Event>> {

    private ApiCallback<List<Event>> listener;

    @Override
    protected final List<Event> doInBackground(Object[] args) {
        List<Event> list = new ArrayList<Event>();

        // Expects args[0] as the Integer owner id and args[1] as the JSONArray. If there are fewer
        // arguments or the array is null, an empty list is returned and nothing is stored.
        if (args.length >= 2) {
            int userId = (Integer)args[0];
            JSONArray array = (JSONArray)args[1];
            if (array != null) {

                Gson gson = new Gson();
                // The anonymous token subclass keeps the generic List<Event> type for Gson.
                list = gson.fromJson(array.toString(),
                        new EventListTypeToken2(EventLoadTask.this).getType());

                for (Event event : list) {
                    event.userId = userId;
                }
                EventService.saveAllEvents(list);
            }
        }

        return list;
    }

    @Override
    protected final void onPostExecute(List<Event> list) {
        ApiCallback.notifySuccess(listener, list);
    }

    public EventLoadTask(ApiCallback<List<Event>> callback) {
        listener = callback;
    }
}
