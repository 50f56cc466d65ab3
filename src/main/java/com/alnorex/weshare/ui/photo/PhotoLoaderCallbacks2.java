/*
 * Feeds the fragment's photo from a loader keyed by the current user and photo id, which
 * PhotoFragment.onActivityCreated starts. Each finished load takes the first photo, then closes
 * the screen if it is marked deleted or redraws through refreshUi.
 */
package com.alnorex.weshare.ui.photo;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.alnorex.weshare.api.PhotoRepository;
import com.alnorex.weshare.model.Photo;

import java.util.List;

final class PhotoLoaderCallbacks2 implements LoaderManager.LoaderCallbacks<List<Photo>> {
    final PhotoFragment fragment;

    PhotoLoaderCallbacks2(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Loader<List<Photo>> onCreateLoader(int id, Bundle args) {
        return PhotoRepository.createPhotoLoader(fragment.getActivity(),
                fragment.currentUserId, fragment.photoId);
    }

    @Override
    public final void onLoadFinished(Loader<List<Photo>> loader, List<Photo> data) {
        // An empty result keeps the previously held photo, so the screen still refreshes with it
        // below.
        if (!data.isEmpty()) {
            fragment.photo = data.get(0);
        }
        if (fragment.photo != null) {
            if (fragment.photo.isDeleted) {
                fragment.getActivity().finish();
            } else {
                fragment.refreshUi();
            }
        }
    }

    @Override
    public final void onLoaderReset(Loader<List<Photo>> loader) {
    }
}
