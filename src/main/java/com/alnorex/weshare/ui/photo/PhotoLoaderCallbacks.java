/*
 * Feeds the wall's event photos from PhotoRepository into its grid adapter. The first result goes
 * to onPhotosLoaded once, guarded by firstLoad. Each later result replaces the adapter's list and
 * recounts how many photos are new, measured against the photo that was the last new one before.
 */
package com.alnorex.weshare.ui.photo;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.alnorex.weshare.api.PhotoRepository;
import com.alnorex.weshare.model.Photo;
import com.alnorex.weshare.ui.adapter.PhotoGridAdapter;

import java.util.List;

final class PhotoLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<Photo>> {
    final PhotoWall wall;

    PhotoLoaderCallbacks(PhotoWall wall) {
        this.wall = wall;
    }

    @Override
    public Loader<List<Photo>> onCreateLoader(int id, Bundle args) {
        return PhotoRepository.createEventLoader(wall, wall.groupId, wall.eventId);
    }

    @Override
    public void onLoadFinished(Loader<List<Photo>> loader, List<Photo> data) {
        if (wall.firstLoad) {
            wall.onPhotosLoaded(data);
            wall.firstLoad = false;
        } else {
            // The highlight range covers the whole new list, or is empty for null data.
            wall.photoAdapter.setHighlightRange(0, data == null ? 0 : data.size());
            PhotoGridAdapter gridAdapter = wall.photoAdapter;
            List<Photo> photos = gridAdapter.photos;
            // Example: with newPhotoCount 2, the id of photos[1] is the threshold. With 0 the
            // threshold is -1, so every loaded photo with an id of at least -1 counts as new.
            int lastPhotoId = gridAdapter.newPhotoCount > 0
                    ? photos.get(gridAdapter.newPhotoCount - 1).photoId : -1;
            // This is reset before counting because the old value was only needed to pick the
            // threshold.
            gridAdapter.newPhotoCount = 0;
            // Count the loaded photos that are not older than the last new one shown before
            if (data != null) {
                for (Photo photo : data) {
                    if (photo.photoId >= lastPhotoId) {
                        gridAdapter.newPhotoCount++;
                    }
                }
            }
            // Clearing and then adding changes the contents of the list object the adapter already
            // holds, rather than giving it a new list.
            gridAdapter.photos.clear();
            gridAdapter.addPhotos(data);
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Photo>> loader) {
        // When the loader's data goes away, the adapter is handed null instead of photos.
        wall.photoAdapter.replacePhotos(null);
    }
}
