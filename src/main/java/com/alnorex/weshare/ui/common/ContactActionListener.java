/*
 * Dialog click handler that removes its bound user through the owning UserListFragment, whichever
 * button or item was clicked.
 */
package com.alnorex.weshare.ui.common;

import android.content.DialogInterface;

import com.alnorex.weshare.model.User;

final class ContactActionListener implements DialogInterface.OnClickListener {
	final UserListFragment owner;
	final User user;

	ContactActionListener(UserListFragment userListFragment, User user2) {
		this.owner = userListFragment;
		this.user = user2;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.owner.removeUser(this.user);
	}
}
