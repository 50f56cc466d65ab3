/*
 * Synchronises the local favourite flags with the server's favourite list for one user. The
 * event_list array is parsed into LikeRecord entries and their event ids are collected. All of the
 * user's events are unflagged, and then the listed ids are flagged again. The id list goes to the
 * callback.
 */
package com.alnorex.weshare.api;

import com.activeandroid.query.Update;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.util.SqlPlaceholders;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

final class FavoriteListListener implements Response.Listener {
    final int userId;
    final ApiCallback callback;

    FavoriteListListener(int userId, ApiCallback callback) {
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object res) {
        JSONObject response = (JSONObject) res;
        JSONArray array = response.optJSONArray("event_list");
        Gson converter = new Gson();
        // A missing event_list is parsed as an empty JSON array, which gives an empty list.
        List<LikeRecord> likeRecords = converter.fromJson(
                array == null ? "[]" : array.toString(),
                new FavoriteTypeToken(this).getType()
        );
        List<Integer> eventIds = new ArrayList<>();
        for (LikeRecord likeRecord : likeRecords) {
            eventIds.add(likeRecord.eventId);
        }
        // Clearing first and then setting leaves the listed ids as the only favourites. For
        // example, local favourites 3 and 5 with a server list of 5 and 8 end with 5 and 8
        // flagged, and 8 changes a row only if that event is stored locally.
        new Update(Event.class)
                .set("is_favored = ?", false)
                .where("user_id = ?", userId)
                .execute();
        // An empty list skips the second update, so the user ends with no favourites.
        if (!eventIds.isEmpty()) {
            new Update(Event.class)
                    .set("is_favored = ?", true)
                    .where("user_id = ?", userId)
                    .where(String.format(Locale.US, "event_id IN (%s)", SqlPlaceholders.placeholders(eventIds.size())),
                            eventIds.toArray())
                    .execute();
        }
        ApiCallback.notifySuccess(callback, eventIds);
    }
}
