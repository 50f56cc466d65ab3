/*
 * Error handler for the photo-comment delete request; it keeps the user id, the event id (held as
 * page) and the photo id, then reports a failure to EventService with its flag false and to
 * PhotoRepository with the photo id.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;

final class PhotoCommentDeleteErrorListener implements Response.ErrorListener {
    final ApiCallback callback;
    final int id;
    final int page;
    final int photoId;

    PhotoCommentDeleteErrorListener(
            ApiCallback callback,
            int id,
            int page,
            int photoId) {
        this.callback = callback;
        this.id = id;
        this.page = page;
        this.photoId = photoId;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        EventService.reportRequestErrorWithFlag(callback, error, id, page, false);
        PhotoRepository.handleError(callback, error, id, photoId);
    }
}
