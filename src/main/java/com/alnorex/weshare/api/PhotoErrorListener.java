/*
 * Volley error handler for a photo request.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Photo;

final class PhotoErrorListener implements ErrorListener {
    final ApiCallback callback;
    final Photo photo;

    PhotoErrorListener(ApiCallback callback, Photo photo) {
        this.callback = callback;
        this.photo = photo;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Reports the error for the photo's owner and event first with the flag false.
        // handlePhotoError then may mark the photo deleted and notifies the callback of the
        // failure.
        EventService.reportRequestErrorWithFlag(callback, error, photo.userId, photo.eventId, false);
        PhotoRepository.handlePhotoError(callback, error, photo);
    }
}
