/*
 * Handles a successful single-photo reply. It reads the JSON as a Photo, stamps it with the
 * requesting user and event, stores it with its merged author, and passes it to the handler.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.callback.ResponseListener;
import com.alnorex.weshare.model.Photo;

import org.json.JSONObject;

final class PhotoResponseListener implements Listener {

    final int userId;
    final int eventId;
    final ResponseListener callback;

    PhotoResponseListener(int userId, int eventId, ResponseListener handler) {
        this.userId = userId;
        this.eventId = eventId;
        callback = handler;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        Gson gson = new Gson();
        String strJson = json.toString();
        Photo photo = gson.fromJson(strJson, Photo.class);

        // The ids come from the request because the stored row is keyed by them in the loaders.
        photo.userId = userId;
        photo.eventId = eventId;

        PhotoRepository.save(photo);

        ApiCallback.notifySuccess(callback, photo);
    }
}
