/*
 * Handles one page of a photo-list response. Gson parses the photo_list array, each photo is
 * stamped with the user and event ids, and the page is saved. The callback receives the photos
 * plus a sequence that marks where the next page starts.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Photo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class PhotoListResponse implements Response.Listener {
    final ApiCallback callback;
    final int userId;
    final int eventId;
    final int page;
    PhotoListResponse(int page, int userId, int eventId, ApiCallback callback) {
        this.page = page;
        this.userId = userId;
        this.eventId = eventId;
        this.callback = callback;
    }
    @Override
    public final void onResponse(Object response) {
        JSONObject result = (JSONObject) response;
        // Clearing only on page 0 starts a fresh set, and later pages add to it instead of wiping
        // it.
        if (page == 0) {
            // clean caches for page 0
            PhotoRepository.deleteByUserAndEvent(userId, eventId);
        }

        // process page data
        int sequence = result.optInt("sequence", -1);
        JSONArray array = result.optJSONArray("photo_list");
        // A missing photo_list array is read as an empty page.
        if (array == null) {
            array = new JSONArray();
        }
        List<Photo> photos = new Gson().fromJson(array.toString(), new PhotoListTypeToken(this).getType());
        for (Photo photo : photos) {
            photo.userId = userId;
            photo.eventId = eventId;
        }

        // fix sequence for the last page fetched
        if (photos.size() < 20) {
            // A page with fewer than 20 photos is treated as the last one, so -1 is sent even when
            // the server gave a sequence. For example, 12 photos with sequence 40 yield -1.
            sequence = -1;
        }

        // save photo list
        PhotoRepository.saveAll(photos);
        ApiCallback.notifySuccessArgs(callback, photos, new Object[] { sequence });
    }
}
