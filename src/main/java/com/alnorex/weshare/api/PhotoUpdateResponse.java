/*
 * On a successful update request, writes the photo to the local repository through
 * PhotoRepository.save, then reports success with a null result to the callback.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Photo;

final class PhotoUpdateResponse implements Response.Listener {

    final ApiCallback callback;
    final Photo photo;

    PhotoUpdateResponse(Photo photo, ApiCallback callback) {
        this.photo = photo;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        PhotoRepository.save(photo);
        ApiCallback.notifySuccess(callback, (Object) null);
    }
}
