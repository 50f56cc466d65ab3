/*
 * Loads all users for the page's userId and indexes them by userId on the page, then binds the
 * page's content. When two users share a userId, the one later in the list wins. Reset does
 * nothing.
 */
package com.alnorex.weshare.ui.video;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.util.SparseArray;

import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.model.User;

import java.util.List;

final class PageUserLoaderCallbacks implements LoaderCallbacks<List<User>> {

  private final VideoMainPage page;

  PageUserLoaderCallbacks(VideoMainPage page) {
    this.page = page;
  }

  @Override
  public void onLoadFinished(Loader<List<User>> loader, List<User> data) {
    // A new map on each load means users missing from the latest result no longer resolve.
    page.users = new SparseArray<>();
    for (User user : data) {
      page.users.put(user.userId, user);
    }
    // bindContent runs after users load as well as after the video loads.
    page.bindContent();
  }

  @Override
  public void onLoaderReset(Loader<List<User>> loader) {

  }

  @Override
  public Loader<List<User>> onCreateLoader(int id, Bundle args) {
    return FriendService.createAllUsersLoader(page, page.userId);
  }
}
