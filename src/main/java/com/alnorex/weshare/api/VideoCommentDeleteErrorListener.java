/*
 * Error handler that CommentManager.sendVideoComment attaches to its request; it keeps the user,
 * event (as page) and video ids, then reports a failure to EventService with its flag false and to
 * VideoRepository.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;

final class VideoCommentDeleteErrorListener implements Response.ErrorListener {
    final ApiCallback callback;
    final int id;
    final int page;
    final int videoId;

    VideoCommentDeleteErrorListener(
            ApiCallback callback,
            int id,
            int page,
            int videoId) {
        this.callback = callback;
        this.id = id;
        this.page = page;
        this.videoId = videoId;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        EventService.reportRequestErrorWithFlag(callback, error, id, page, false);
        VideoRepository.reportDeleteError(callback, error, id, videoId);
    }
}
