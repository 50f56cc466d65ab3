/*
 * Error handler for a VideoUploader request; it hands the Volley error, with the uploader's user
 * and event ids, to EventService.reportRequestError.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class VideoShareErrorListener implements Response.ErrorListener {
    final VideoUploader owner;

    VideoShareErrorListener(VideoUploader owner) {
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        EventService.reportRequestError(owner.callback, error, owner.userId, owner.eventId);
    }
}
