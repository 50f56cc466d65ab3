/*
 * Handles a successful good-photos response. Gson parses the good_photos JSON array into Photo
 * objects, and each one is stamped with the user and event ids this listener was built with. The
 * list is then stored through PhotoRepository and handed to the callback.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Photo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class GoodPhotosResponse implements Response.Listener {
    final ApiCallback callback;
    final int userId, eventId;
    GoodPhotosResponse(int userId, int eventId, ApiCallback callback) {
        this.userId = userId;
        this.eventId = eventId;
        this.callback = callback;
    }
    @Override
    public final void onResponse(Object response) {
        JSONObject result = (JSONObject) response;
        JSONArray array = result.optJSONArray("good_photos");
        List<Photo> photos = new Gson().fromJson(array.toString(), new GoodPhotosTypeToken(this).getType());
        for (Photo photo : photos) {
            photo.userId = userId;
            photo.eventId = eventId;
        }

        // save photo list
        PhotoRepository.saveAll(photos);
        // Saving happens first, so by the time the callback runs, the photos are already in the
        // local store.
        ApiCallback.notifySuccess(callback, photos);
    }
}
