/*
 * Loads all users of the EventMainPage event into page.users, keyed by userId, and passes that map
 * to the comment presenter.
 */
package com.alnorex.weshare.ui.event;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.SparseArray;

import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.model.User;

import java.util.List;

final class EventMainUsersLoader implements LoaderManager.LoaderCallbacks {

    final EventMainPage page;

    EventMainUsersLoader(EventMainPage page) {
        this.page = page;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        List users = (List) data;
        // page.users is replaced with a fresh map on each result, so code holding the previous map
        // does not see new users; a duplicate userId keeps the last user.
        page.users = new SparseArray();
        for (Object obj : users) {
            User user = (User) obj;
            page.users.put(user.userId, user);
        }
        page.commentPresenter.bindUsers(page.users);
    }

    @Override
    public final Loader<List<User>> onCreateLoader(int id, Bundle args) {
        return FriendService.createAllUsersLoader(page, page.eventId);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
