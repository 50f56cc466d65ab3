/*
 * Runs when the server accepts a delete. VideoRepository.deleteVideo removes the local file and
 * cache entry and flags the row deleted, then the callback receives a null success. The response
 * body is ignored.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.callback.ResponseListener;
import com.alnorex.weshare.model.Video;

final class DeleteSuccessListener implements Response.Listener {
    final ApiCallback<Void> callback;
    final Video video;

    DeleteSuccessListener(Video video, ApiCallback<Void> callback) {
        this.video = video;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        VideoRepository.deleteVideo(this.video);
        ApiCallback.notifySuccess((ResponseListener) this.callback, (Object) null);
    }
}
