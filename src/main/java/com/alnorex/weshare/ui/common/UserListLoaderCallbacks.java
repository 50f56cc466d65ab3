/*
 * Loader callbacks for UserListFragment: they create the friends loader for the fragment's userId
 * and attach a BackgroundSortListener, so results arrive sorted by pinyin. On delivery they store
 * the list and either restore the saved search text or build the sections.
 */
package com.alnorex.weshare.ui.common;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.activeandroid.loaders.ModelLoader;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.model.User;

import java.util.Collections;
import java.util.List;

final class UserListLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<User>> {
	final UserListFragment fragment;

	UserListLoaderCallbacks(UserListFragment userListFragment) {
		this.fragment = userListFragment;
	}

	@Override
	public final void onLoadFinished(Loader<List<User>> loader, List<User> list) {
		String str = UserListFragment.TAG;
		this.fragment.loadingView.setVisibility(View.GONE);
		this.fragment.users = list;
		// When a search query is saved, only the search box text is set here, and buildSections is
		// not called.
		if (this.fragment.searchQuery != null) {
			this.fragment.searchBox.setText(this.fragment.searchQuery);
		} else {
			this.fragment.buildSections(this.fragment.users);
		}
		// Sorts the stored list again with the same comparator, so it stays in pinyin order after
		// delivery.
		Collections.sort(this.fragment.users, this.fragment.pinyinHelper);
	}

	@Override
	public final Loader<List<User>> onCreateLoader(int i, Bundle bundle) {
		ModelLoader<User> createFriendsLoader = FriendService.createFriendsLoader(this.fragment.getActivity(), this.fragment.userId);
		createFriendsLoader.setBackgroundLoadingListener(new BackgroundSortListener(this));
		return createFriendsLoader;
	}

	/**
	 * Detaches the sort listener so the reset loader no longer refers to these callbacks.
	 */
	@Override
	public final void onLoaderReset(Loader<List<User>> loader) {
		((ModelLoader) loader).setBackgroundLoadingListener(null);
	}
}
