/*
 * Once the dialog is shown, replaces its positive button's click handler with one that checks the
 * typed number. This has to happen in onShow, because AlertDialog.getButton returns null until the
 * dialog is shown. A handler set this way also stops the button from closing the dialog by itself.
 */
package com.alnorex.weshare.ui.friend;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

final class ContactsFriendsShowListener implements DialogInterface.OnShowListener {
    final ContactsFriends friends;
    final AlertDialog dialog;
    final EditText input;

    ContactsFriendsShowListener(ContactsFriends friends, AlertDialog dialog, EditText input) {
        this.friends = friends;
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new AddFriendConfirmListener(this));
    }
}
