/*
 * Loads users through FriendService's all-users loader for NewDynamicsPage's user and indexes them
 * by userId. The same index goes to each existing tab fragment, which uses it to attach a user to
 * each dynamic.
 */
package com.alnorex.weshare.ui.dynamics;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.SparseArray;

import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.model.User;

import java.util.List;

final class UserLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<User>> {
    final NewDynamicsPage page;

    UserLoaderCallbacks(NewDynamicsPage value) {
        page = value;
    }

    @Override
    public final void onLoadFinished(Loader<List<User>> listLoader, List<User> data) {
        SparseArray<User> users = new SparseArray<User>();
        for (User user : data) {
            // When a userId repeats, only the last user put is kept.
            users.put(user.userId, user);
        }

        for (int i = 0; i < 2; i++) {
            // The index is built once and shared by both tabs; a tab whose fragment does not exist
            // yet is skipped.
            DynamicsListFragment fragment = page.showProgressDialog(i);
            if (fragment != null) {
                fragment.setUsers(users);
            }
        }
    }

    @Override
    public final void onLoaderReset(Loader<List<User>> listLoader) {

    }

    @Override
    public final Loader<List<User>> onCreateLoader(int id, Bundle args) {
        return FriendService.createAllUsersLoader(page, page.userId);
    }
}
