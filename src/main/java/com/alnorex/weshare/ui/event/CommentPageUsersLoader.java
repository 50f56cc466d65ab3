/*
 * Loads all users for the CommentPage event and hands them to the comment presenter as a
 * SparseArray keyed by userId.
 */
package com.alnorex.weshare.ui.event;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.SparseArray;

import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.model.User;

import java.util.List;

final class CommentPageUsersLoader implements LoaderManager.LoaderCallbacks {

    final CommentPage page;

    CommentPageUsersLoader(CommentPage commentPage) {
        this.page = commentPage;
    }

    @Override
    public void onLoadFinished(Loader loader, Object obj) {
        List users = (List) obj;
        // A new map is built on each result, so users missing from the latest list drop out.
        SparseArray<User> sparseArray = new SparseArray();
        for (Object id : users) {
            User user = (User) id;
            // A duplicate userId keeps the last user in the list.
            sparseArray.put(user.userId, user);
        }
        this.page.commentPresenter.bindUsers(sparseArray);
    }

    @Override
    public Loader<List<User>> onCreateLoader(int id, Bundle args) {
        return FriendService.createAllUsersLoader(this.page, this.page.eventId);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }
}
