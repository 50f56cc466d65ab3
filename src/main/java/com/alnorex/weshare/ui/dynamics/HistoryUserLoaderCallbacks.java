/*
 * Loads users through FriendService's all-users loader for HistoryDynamicsPage's user and indexes
 * them by userId. The index goes to the page's list fragment, if one exists, which uses it to
 * attach a user to each dynamic.
 */
package com.alnorex.weshare.ui.dynamics;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.SparseArray;

import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.model.User;

import java.util.List;

final class HistoryUserLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<User>> {
    final HistoryDynamicsPage page;

    HistoryUserLoaderCallbacks(HistoryDynamicsPage value) {
        page = value;
    }

    @Override
    public final void onLoadFinished(Loader<List<User>> listLoader, List<User> data) {
        SparseArray<User> users = new SparseArray<User>();
        for (User user : data) {
            // When a userId repeats, only the last user put is kept.
            users.put(user.userId, user);
        }

        // This is null before the fragment has been added, and then the users are dropped.
        DynamicsListFragment fragment = page.onContentSet();
        if (fragment != null) {
            fragment.setUsers(users);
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
