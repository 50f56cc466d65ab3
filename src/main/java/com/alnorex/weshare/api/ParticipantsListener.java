/*
 * Volley success listener for a participant request. It takes the participant array from the JSON
 * response and hands it, with the user id and event id, to a new UserLoadTask built on the stored
 * callback.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import com.alnorex.weshare.callback.ApiCallback;

final class ParticipantsListener implements Response.Listener {
    final ApiCallback callback;
    final int userId;
    final int eventId;

    ParticipantsListener(ApiCallback callback, int userId, int eventId) {
        this.callback = callback;
        this.userId = userId;
        this.eventId = eventId;
    }

    @Override
    public void onResponse(Object res) {
        JSONObject data = (JSONObject) res;
        JSONArray participantArray = data.optJSONArray("participant");
        UserLoadTask task = new UserLoadTask(callback);
        task.execute(userId, eventId, participantArray);
    }
}
