/*
 * Holds the state for collecting photos over several page requests: the ids, the current sequence,
 * the photos gathered so far, and the caller's callback. It also holds a PhotoPagerCallback, bound
 * to this pager, that handles each page.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Photo;

import java.util.ArrayList;
import java.util.List;

final class PhotoPager {

    int userId, eventId, sequence;
    List<Photo> photos;
    ApiCallback<List<Photo>> callback;
    ApiCallback<List<Photo>> nextPageCallback;

    public PhotoPager(ApiCallback<List<Photo>> callback, int userId, int eventId, int sequence) {
        this.nextPageCallback = new PhotoPagerCallback(this);
        this.callback = callback;
        this.userId = userId;
        this.eventId = eventId;
        this.sequence = sequence;
        photos = new ArrayList<>();
    }

    /**
     * Sends all photos gathered so far and the last sequence seen to the caller.
     */
    final void deliverPhotos() {
        ApiCallback.notifySuccessArgs(callback, photos, new Object[] { sequence });
    }
}
