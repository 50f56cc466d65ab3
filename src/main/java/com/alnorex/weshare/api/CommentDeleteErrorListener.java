/*
 * Error handler for the video-comment delete request built in CommentManager.b; it keeps the user
 * id, the event id (held as page) and the video id so a failure is reported with that context.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;

final class CommentDeleteErrorListener implements Response.ErrorListener {
    final ApiCallback callback;
    final int id;
    final int page;
    final int videoId;


    CommentDeleteErrorListener(ApiCallback callback,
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
        // Both reports get the same error: EventService first, with its flag false, then
        // VideoRepository with the video id.
        EventService.reportRequestErrorWithFlag(callback, error, id, page, false);
        VideoRepository.reportDeleteError(callback, error, id, videoId);
    }
}
