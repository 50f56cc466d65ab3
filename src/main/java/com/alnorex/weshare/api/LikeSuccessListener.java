/*
 * Runs when the server accepts a like change. The video's current like flag and count are saved
 * locally through saveVideo, then the callback receives a null success.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.callback.ResponseListener;
import com.alnorex.weshare.model.Video;

final class LikeSuccessListener implements Response.Listener {
    final ApiCallback<Void> callback;
    final Video video;

    LikeSuccessListener(Video video, ApiCallback<Void> callback) {
        this.video = video;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        VideoRepository.saveVideo(this.video);
        ApiCallback.notifySuccess((ResponseListener) this.callback, (Object) null);
    }
}
