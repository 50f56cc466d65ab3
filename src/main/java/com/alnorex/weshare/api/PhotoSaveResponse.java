/*
 * On a successful save request, removes the photo from the local repository, then reports success
 * with a null result to the callback.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Photo;

final class PhotoSaveResponse implements Response.Listener {

    final ApiCallback callback;
    final Photo photo;

    PhotoSaveResponse(Photo photo, ApiCallback callback) {
        this.photo = photo;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        PhotoRepository.deletePhoto(photo);
        ApiCallback.notifySuccess(callback, (Object) null);
    }
}
