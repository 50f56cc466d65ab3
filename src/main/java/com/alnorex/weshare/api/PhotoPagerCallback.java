package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Photo;

import java.util.List;

final class PhotoPagerCallback extends ApiCallback<List<Photo>> {
    final PhotoPager pager;
    PhotoPagerCallback(PhotoPager pager) {
        this.pager = pager;
    }
    /**
     * aux[0] must be an Integer sequence. A larger page can push the total past 60 before fetching
     * stops.
     */
    @Override
    public final void onSuccessArgs(List<Photo> obj, Object[] aux) {
        pager.photos.addAll(obj);
        pager.sequence = (int) aux[0];
        if (pager.sequence != -1 && pager.photos.size() < 60) {

            // fetch the next page
            PhotoRepository.fetchPhotoAt(pager.nextPageCallback, pager.userId, pager.eventId, pager.sequence);
        } else {

            // sequence = -1 means this is the last page, otherwise enough photos have been collected
            pager.deliverPhotos();
        }
    }

    /**
     * On a later-page failure, the photos gathered so far are delivered with the last good
     * sequence rather than lost.
     */
    @Override
    public final void onError(String errorMessage) {
        if (pager.photos.isEmpty()) {

            // return error only if we don't have any other photos fetched yet
            ApiCallback.notifyFailure(pager.callback, errorMessage);
        } else {
            pager.deliverPhotos();
        }
    }
}
