/*
 * Volley success listener for an event list request. It takes the event_list array from the JSON
 * response and hands it, with the user id, to a new EventLoadTask that carries the stored
 * callback.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class EventListListener implements Response.Listener {
    final int userId;
    final ApiCallback callback;

    EventListListener(ApiCallback callback, int userId) {
        this.callback = callback;
        this.userId = userId;
    }

    @Override
    public void onResponse(Object res) {
        JSONArray eventArray = ((JSONObject) res).optJSONArray("event_list");
        EventLoadTask task = new EventLoadTask(callback);
        task.execute(userId, eventArray);
    }
}
