/*
 * Sorts a loaded friend list in place, using the pinyin comparator held by the owning
 * UserListFragment. UserListLoaderCallbacks registers it on its ModelLoader, so the list is
 * already sorted when onLoadFinished receives it.
 */
package com.alnorex.weshare.ui.common;

import android.content.Context;

import com.activeandroid.loaders.ModelLoader.BackgroundLoadingListener;
import com.alnorex.weshare.model.User;

import java.util.Collections;
import java.util.List;

final class BackgroundSortListener implements BackgroundLoadingListener<User> {
	final UserListLoaderCallbacks parent;

	BackgroundSortListener(UserListLoaderCallbacks userListLoaderCallbacks) {
		this.parent = userListLoaderCallbacks;
	}

	@Override
	public final void onBackgroundLoading(Context context, List<User> list) {
		Collections.sort(list, this.parent.fragment.pinyinHelper);
	}
}
