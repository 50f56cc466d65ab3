/*
 * Loads all users for the gallery's userId through FriendService, keeps the list on PhotoGallery
 * and passes it to each fragment returned by getFragments.
 */
package com.alnorex.weshare.ui.photo;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.model.User;

import java.util.List;

final class GalleryUserLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<User>> {
    final PhotoGallery gallery;

    GalleryUserLoaderCallbacks(PhotoGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onLoadFinished(Loader<List<User>> loader, List<User> data) {
        // Stored before the loop, so gallery.users and every fragment hold the same list
        // reference.
        gallery.users = data;

        for (PhotoFragment fragment : gallery.getFragments()) {
            fragment.setUsers(gallery.users);
        }
    }

    @Override
    public Loader<List<User>> onCreateLoader(int id, Bundle args) {
        // Keyed by gallery.userId, the same id that GalleryEventLoaderCallbacks uses for its event
        // loader.
        return FriendService.createAllUsersLoader(gallery, gallery.userId);
    }

    @Override
    public void onLoaderReset(Loader<List<User>> loader) {

    }
}
