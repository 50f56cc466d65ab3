/*
 * Loader callbacks for ContactListFragment: they load every user for the fragment's sourceId and
 * pass back only users whose ids are in the fragment's selectedIds.
 */
package com.alnorex.weshare.ui.common;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.SparseArray;

import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.model.User;

import java.util.ArrayList;
import java.util.List;

final class ContactListLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<User>> {
	final ContactListFragment fragment;

	ContactListLoaderCallbacks(ContactListFragment contactListFragment) {
		this.fragment = contactListFragment;
	}

	@Override
	public final void onLoadFinished(Loader<List<User>> loader, List<User> list) {
		List<User> users = list;
		SparseArray sparseArray = new SparseArray();
		for (User user : users) {
			sparseArray.put(user.userId, user);
		}
		List arrayList = new ArrayList();
		// The result follows selectedIds order, and ids with no loaded user are dropped; for
		// example, selectedIds [5, 9, 2] and loaded users 2 and 5 give [5, 2]. setUsers then
		// shrinks selectedIds to that subset.
		for (Integer num : this.fragment.selectedIds) {
			User user2 = (User) sparseArray.get(num.intValue());
			if (user2 != null) {
				arrayList.add(user2);
			}
		}
		this.fragment.setUsers(arrayList);
	}

	@Override
	public final Loader<List<User>> onCreateLoader(int i, Bundle bundle) {
		return FriendService.createAllUsersLoader(this.fragment.getActivity(), this.fragment.sourceId);
	}

	@Override
	public final void onLoaderReset(Loader<List<User>> loader) {
	}
}
