/*
 * Reports the result of an event request to PhotoGallery as toasts. A missing event and an event
 * that is not accessible each get their own message, while a failed request shows the error text
 * and switches the gallery to its error display.
 */
package com.alnorex.weshare.ui.photo;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.util.ToastUtils;

import java.util.List;

final class GalleryEventCallback extends ApiCallback<List<Event>> {
    final PhotoGallery gallery;

    GalleryEventCallback(PhotoGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onSuccess(List<Event> data) {
        Event event = null;

        if (!data.isEmpty()) {
            event = data.get(0);
        }

        // An empty list leaves event null, so it is reported as deleted. An accessible event shows
        // nothing.
        if (event == null) {
            ToastUtils.show(gallery, R.string.event_deleted);
        } else if (!event.isAccessible()) {
            ToastUtils.show(gallery, R.string.permission_denied);
        }
    }

    @Override
    public void onError(String error) {
        ToastUtils.show(gallery, error);
        gallery.showError();
    }
}
