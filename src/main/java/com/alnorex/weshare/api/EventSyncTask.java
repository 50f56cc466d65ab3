/*
 * Background task that applies a favourite or unfavourite response to locally stored events.
 * doInBackground reads the user id, the favourite flag and the JSON response from its parameters.
 * It parses the result array into ResultItem entries and sets the favourite flag on each matching
 * local event. When favouring, it also stores like times from the same array parsed as LikeRecord
 * entries. onPostExecute passes the parsed ResultItem list to the callback.
 */
package com.alnorex.weshare.api;

import android.os.AsyncTask;

import com.activeandroid.ActiveAndroid;
import com.google.gson.Gson;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Event;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class EventSyncTask extends AsyncTask<Object, Void, Object> {
    /**
     * Sets isFavorite on each stored event named in items within one ActiveAndroid transaction, so
     * the batch commits together. Ids with no local event are skipped.
     */
    private static void saveFavorites(int userId, List<ResultItem> items, boolean favored) {
        ActiveAndroid.beginTransaction();
        try {
            for (ResultItem item : items) {
                Event event = EventService.findEvent(userId, item.eventId);
                if (event == null) {
                    continue;
                }
                event.isFavorite = favored;
                EventService.saveEvent(event);
            }

            // The transaction is marked successful only after every item is saved. An exception
            // skips this line, and endTransaction in the finally block then ends the transaction
            // without committing.
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Uses the same transactional pattern as saveFavorites, copying each record's likeTime into
     * favorTime and skipping ids with no local event.
     */
    private static void saveFavorTimes(int userId, List<LikeRecord> items) {
        ActiveAndroid.beginTransaction();
        try {
            for (LikeRecord item : items) {
                Event event = EventService.findEvent(userId, item.eventId);
                if (event == null) {
                    continue;
                }
                event.favorTime = item.likeTime;
                EventService.saveEvent(event);
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    private ApiCallback<List<ResultItem>> callback;

    public EventSyncTask(ApiCallback<List<ResultItem>> callback) {
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        List<ResultItem> result = new ArrayList<>();

        // The parameters must arrive in this order: user id, favourite flag, response object. A
        // different order makes these casts fail.
        int userId = (int) params[0];
        boolean isFavorite = (boolean) params[1];
        JSONObject response = (JSONObject) params[2];
        JSONArray resultArray = response.optJSONArray("result");
        Gson gson = new Gson();
        List<ResultItem> commands = gson.fromJson(
                resultArray.toString(),
                new FavoriteCommandToken(this).getType()
        );
        saveFavorites(userId, commands, isFavorite);
        // Like times are stored only when favouring; unfavouring leaves favorTime as it was.
        if (isFavorite) {
            // The same JSON array is parsed a second time, this time into the fields that
            // LikeRecord maps.
            List<LikeRecord> favorTimes = gson.fromJson(
                    resultArray.toString(),
                    new FavorTimeToken(this).getType()
            );
            saveFavorTimes(userId, favorTimes);
        }
        result = commands;
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        // AsyncTask runs onPostExecute on the main thread, so the callback is notified there with
        // the ResultItem list.
        List<ResultItem> commands = (List<ResultItem>) result;
        ApiCallback.notifySuccess(callback, commands);
    }
}
