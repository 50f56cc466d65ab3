/*
 * Parses the poster_list array of a successful poster request with Gson, replaces the stored
 * posters with it, then hands the list to the callback.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.callback.ResponseListener;
import com.alnorex.weshare.model.Poster;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class PosterListResponse implements Response.Listener {

    final ResponseListener callback;

    PosterListResponse(ResponseListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {

        JSONObject json = (JSONObject) response;
        JSONArray array = json.optJSONArray("poster_list");
        List<Poster> posters = new Gson().fromJson(array.toString(),
                new PosterListTypeToken(this).getType());

        // Deleting before saving makes the stored set exactly the latest list, so posters the
        // server no longer returns disappear locally.
        PosterStore.deleteAllPosters();
        PosterStore.savePosters(posters);

        ApiCallback.notifySuccess(callback, posters);
    }
}
