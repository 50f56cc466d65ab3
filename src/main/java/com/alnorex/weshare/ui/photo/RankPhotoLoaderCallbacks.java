/*
 * Loads the event's photos from PhotoRepository and indexes them by photoId on PhotoRankPage.
 * updatePhotoView is also called by PhotoListCallback, which fills photoIds, so the view combines
 * the server's id order with the loaded photo objects.
 */
package com.alnorex.weshare.ui.photo;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.alnorex.weshare.api.PhotoRepository;
import com.alnorex.weshare.model.Photo;

import java.util.List;

final class RankPhotoLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<Photo>> {

    final PhotoRankPage page;

    RankPhotoLoaderCallbacks(final PhotoRankPage page) {
        this.page = page;
    }

    @Override
    public final void onLoadFinished(Loader<List<Photo>> loader, List<Photo> data) {
        // The map is rebuilt on each load; if two photos share an id, the later one in the list
        // wins.
        page.photosById.clear();
        for (Photo photo : data) {
            page.photosById.put(photo.photoId, photo);
        }

        PhotoRankPage.updatePhotoView(page);
    }

    @Override
    public final Loader<List<Photo>> onCreateLoader(int id, Bundle args) {
        return PhotoRepository.createEventLoader(page, page.userId, page.eventId);
    }

    @Override
    public final void onLoaderReset(Loader<List<Photo>> loader) {
    }
}
