/*
 * Runs when the dialog button it is attached to is pressed: it hides the screen's enable view,
 * then enables contacts on that screen. It does not check which button was pressed.
 */
package com.alnorex.weshare.ui.friend;

import android.content.DialogInterface;
import android.view.View;

final class ContactsFriendsDialogListener implements DialogInterface.OnClickListener {
    final ContactsFriends friends;

    ContactsFriendsDialogListener(ContactsFriends friends) {
        this.friends = friends;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        friends.enableView.setVisibility(View.GONE);
        ContactsFriends.enableContacts(friends);
    }
}
