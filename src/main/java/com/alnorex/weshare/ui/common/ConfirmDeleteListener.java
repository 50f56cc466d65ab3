/*
 * Dialog click handler tied to one user: choosing the item at index 0 asks the owning
 * UserListFragment to show its confirmation dialog for that user.
 */
package com.alnorex.weshare.ui.common;

import android.content.DialogInterface;

import com.alnorex.weshare.model.User;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final UserListFragment owner;
	final User user;

	ConfirmDeleteListener(UserListFragment userListFragment, User user2) {
		this.owner = userListFragment;
		this.user = user2;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		// Any other index is ignored, so the dialog just closes.
		if (i == 0) {
			this.owner.showConfirmDialog(this.user);
		}
	}
}
