/*
 * Handles a single-video response. It parses the JSON into a Video, sets the user and event ids
 * from the request because the ids are not taken from the body, saves the video through saveVideo,
 * and passes it to the callback.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Video;

import org.json.JSONObject;

final class VideoFetchListener implements Response.Listener<JSONObject> {
    final ApiCallback<Video> callback;
    final int eventId;
    final int userId;

    VideoFetchListener(int userId, int eventId, ApiCallback<Video> callback) {
        this.userId = userId;
        this.eventId = eventId;
        this.callback = callback;
    }

    @Override
    public final void onResponse(JSONObject response) {
        Video video = (Video)(new Gson()).fromJson(response.toString(), Video.class);
        video.userId = this.userId;
        video.eventId = this.eventId;
        VideoRepository.saveVideo(video);
        ApiCallback.notifySuccess(this.callback, video);
    }
}
