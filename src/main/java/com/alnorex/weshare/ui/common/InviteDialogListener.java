/*
 * Click handler for the invite dialog: sends a friend request carrying the typed message, and then
 * hides the keyboard.
 */
package com.alnorex.weshare.ui.common;

import android.content.DialogInterface;
import android.widget.EditText;

import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.util.KeyboardUtils;

final class InviteDialogListener implements DialogInterface.OnClickListener {
	final ContactListFragment fragment;
	final EditText input;
	final User user;

	InviteDialogListener(ContactListFragment contactListFragment, EditText editText, User user2) {
		this.fragment = contactListFragment;
		this.input = editText;
		this.user = user2;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		// Surrounding whitespace is trimmed, so a blank field sends an empty message.
		String obj = this.input.getText().toString().trim();
		InviteCallback inviteCallback = new InviteCallback(this.fragment);
		FriendService.addFriendWithMessage(this.fragment.sourceId, this.user, obj, inviteCallback);
		KeyboardUtils.hideSoftInput(this.fragment.getActivity(), this.input);
	}
}
