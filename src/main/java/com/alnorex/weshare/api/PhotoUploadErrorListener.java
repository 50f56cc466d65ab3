/*
 * Handles a failed photo upload in two steps. First, the error is reported through EventService
 * with the retry count and the photo's event id. Then PhotoRepository handles the error for this
 * photo, using the same callback.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Photo;

final class PhotoUploadErrorListener implements Response.ErrorListener {

    final ApiCallback callback;
    final int retryCount;
    final Photo photo;

    PhotoUploadErrorListener(ApiCallback callback, int retryCount, Photo photo) {
        this.callback = callback;
        this.retryCount = retryCount;
        this.photo = photo;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        EventService.reportRequestErrorWithFlag(callback, error, retryCount, photo.eventId, false);

        // handle the error for this photo
        PhotoRepository.handlePhotoError(callback, error, photo);
    }
}
