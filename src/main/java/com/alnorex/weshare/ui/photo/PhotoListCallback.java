/*
 * Replaces PhotoRankPage's list of photo ids with the ids from a server result, in result order,
 * and then redraws the photo view. Errors show a toast, and onFinish tells the pull-to-refresh
 * control to complete.
 */
package com.alnorex.weshare.ui.photo;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Photo;
import com.alnorex.weshare.util.ToastUtils;

import java.util.List;

final class PhotoListCallback extends ApiCallback {

    final PhotoRankPage page;

    PhotoListCallback(final PhotoRankPage page) {
        this.page = page;
    }

    @Override
    public final void onSuccess(Object data) {
        List<Photo> result = (List<Photo>) data;

        // Clearing first means ids missing from the new result are dropped rather than kept.
        page.photoIds.clear();
        for (Photo photo : result) {
            page.photoIds.add(photo.photoId);
        }

        PhotoRankPage.updatePhotoView(page);
    }

    @Override
    public final void onError(String message) {
        ToastUtils.showToast(page, message);
    }

    @Override
    public final void onFinish() {
        page.refresher.scheduleComplete(true);
    }
}
