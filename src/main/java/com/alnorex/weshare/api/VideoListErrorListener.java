/*
 * Turns a failed video-list request into a failure on the list callback using the Volley error
 * message. Stored videos are left as they were, including on the first page.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Video;

import java.util.List;

final class VideoListErrorListener implements Response.ErrorListener {
    final ApiCallback<List<Video>> callback;

    VideoListErrorListener(ApiCallback<List<Video>> callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ApiCallback.notifyFailure(this.callback, error.getMessage());
    }
}
