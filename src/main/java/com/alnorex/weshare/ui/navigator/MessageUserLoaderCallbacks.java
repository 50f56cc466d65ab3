/*
 * Loads the users for the fragment's stored type and gives the fragment a lookup of them by user
 * id before it binds its tabs.
 */
package com.alnorex.weshare.ui.navigator;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.SparseArray;

import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.model.User;

import java.util.List;

final class MessageUserLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<User>> {
    final NotificationCenterFragment fragment;

    MessageUserLoaderCallbacks(NotificationCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Loader<List<User>> onCreateLoader(int id, Bundle args) {
        return FriendService.createAllUsersLoader(fragment.getActivity(), fragment.type);
    }

    @Override
    public final void onLoadFinished(Loader<List<User>> loader, List<User> data) {
        SparseArray<User> users = new SparseArray<User>();
        // Keyed by userId, so a later entry with the same id replaces an earlier one: for users 5,
        // 8, 5 the array holds two entries, and the second 5 wins.
        for (User user : data) {
            users.put(user.userId, user);
        }
        fragment.users = users;
        fragment.bindTabs();
    }

    @Override
    public final void onLoaderReset(Loader<List<User>> loader) {
    }
}
