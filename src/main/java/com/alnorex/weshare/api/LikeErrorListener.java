/*
 * Handles a failed like request. The error goes first to EventService.reportRequestErrorWithFlag,
 * with the video's user and event ids and a false flag, then to VideoRepository.reportVideoError,
 * which flags the video deleted on error code 115.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Video;

final class LikeErrorListener implements Response.ErrorListener {
    final ApiCallback<Void> callback;
    final Video video;

    LikeErrorListener(ApiCallback<Void> callback, Video video) {
        this.callback = callback;
        this.video = video;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        EventService.reportRequestErrorWithFlag(this.callback, error, this.video.userId, this.video.eventId, false);
        VideoRepository.reportVideoError(this.callback, error, this.video);
    }
}
