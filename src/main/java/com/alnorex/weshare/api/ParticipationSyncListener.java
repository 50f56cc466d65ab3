/*
 * Brings the local joined flags in line with the server's list of joined event ids for one user.
 * The sequence array is parsed into integers, every local event of the user outside that list is
 * marked not joined, and the ids are passed to the callback. Events in the list are not marked
 * joined here; only the false side is written.
 */
package com.alnorex.weshare.api;

import com.activeandroid.query.Update;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.util.SqlPlaceholders;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

final class ParticipationSyncListener implements Response.Listener {
    final int userId;
    final ApiCallback callback;

    ParticipationSyncListener(int userId, ApiCallback callback) {
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object res) {
        JSONObject data = (JSONObject) res;
        JSONArray eventIdArray = data.optJSONArray("sequence");
        Gson converter = new Gson();
        List<Integer> eventIds = converter.fromJson(
                eventIdArray.toString(),
                new ParticipationTypeToken(this).getType()
        );

        // With no ids the NOT IN list would be empty, so this branch clears the flag on all of the
        // user's events.
        if (eventIds.isEmpty()) {
            new Update(Event.class)
                    .set("is_in = ?", false)
                    .where("user_id = ?", userId)
                    .execute();
        } else {
            new Update(Event.class)
                    .set("is_in = ?", false)
                    .where("user_id = ?", userId)
                    .where(String.format(Locale.US, "event_id NOT IN (%s)", SqlPlaceholders.joinIds(eventIds)))
                    .execute();
        }

        ApiCallback.notifySuccess(callback, eventIds);
    }
}
