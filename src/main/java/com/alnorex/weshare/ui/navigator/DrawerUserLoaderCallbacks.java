/*
 * Connects a LoaderManager to the navigation drawer's header. The loader comes from FriendService
 * for the stored user id, and each delivered list puts its first user's name, email and avatar
 * into the drawer's views. A loader reset does nothing.
 */
package com.alnorex.weshare.ui.navigator;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.alnorex.weshare.api.AvatarManager;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.model.User;

import java.util.List;

/**
 * Fills the drawer's header from the signed-in user's stored row, again each time the row changes.
 */
final class DrawerUserLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<User>> {
    final NavigationDrawer drawer;
    final int userId;

    DrawerUserLoaderCallbacks(NavigationDrawer drawer, int userId) {
        this.drawer = drawer;
        this.userId = userId;
    }

    @Override
    public final Loader<List<User>> onCreateLoader(int id, Bundle args) {
        // The loader id and args are not read; userId alone picks the row.
        return FriendService.createSelfLoader(drawer.getActivity(), userId);
    }

    @Override
    public final void onLoadFinished(Loader<List<User>> loader, List<User> data) {
        // An empty result leaves whatever the header showed before.
        if (!data.isEmpty()) {
            drawer.nameView.setText(data.get(0).userName);
            drawer.emailView.setText(data.get(0).email);
            drawer.avatarView.setImageObject(AvatarManager.getAvatarName(userId));
        }
    }

    @Override
    public final void onLoaderReset(Loader<List<User>> loader) {
    }
}
