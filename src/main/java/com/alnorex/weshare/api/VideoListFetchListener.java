/*
 * Handles one page of an event's video list. It replaces the stored list on the first page and
 * stamps the request's user and event ids onto each video. It saves the page in one transaction
 * and passes it to the callback with the next sequence number, where -1 tells fetchVideoList to
 * stop.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Video;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class VideoListFetchListener implements Response.Listener<JSONObject> {
    final ApiCallback<List<Video>> callback;
    final int sequence;
    final int eventId;
    final int userId;

    VideoListFetchListener(int sequence, int userId, int eventId, ApiCallback<List<Video>> callback) {
        this.sequence = sequence;
        this.userId = userId;
        this.eventId = eventId;
        this.callback = callback;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // the first page replaces what is stored for the event
        if (this.sequence == 0) {
            VideoRepository.deleteVideosOfEvent(this.userId, this.eventId);
        }

        // A missing sequence field gives -1, and a missing video_list is parsed as an empty array.
        int nextSequence = response.optInt("sequence", -1);
        JSONArray array = response.optJSONArray("video_list");
        List<Video> videos = new Gson().fromJson(array == null ? "[]" : array.toString(), new VideoListTypeToken(this).getType());
        Iterator iterator = videos.iterator();

        while(iterator.hasNext()) {
            Video video = (Video)iterator.next();
            video.userId = this.userId;
            video.eventId = this.eventId;
        }

        // a short page means there is nothing more to load
        if (videos.size() < 20) {
            nextSequence = -1;
        }

        VideoRepository.saveVideos(videos);
        ApiCallback.notifySuccessArgs(this.callback, videos, new Object[]{nextSequence});
    }
}
