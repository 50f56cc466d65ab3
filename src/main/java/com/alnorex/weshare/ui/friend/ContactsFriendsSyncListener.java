/*
 * Clicking the attached view opens the bind-phone dialog of the contacts-friends screen it holds.
 */
package com.alnorex.weshare.ui.friend;

import android.view.View;

final class ContactsFriendsSyncListener implements View.OnClickListener {
    final ContactsFriends friends;

    ContactsFriendsSyncListener(ContactsFriends friends) {
        this.friends = friends;
    }

    @Override
    public final void onClick(View v) {
        ContactsFriends.showBindPhoneDialog(friends);
    }
}
