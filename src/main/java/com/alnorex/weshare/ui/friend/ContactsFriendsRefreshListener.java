/*
 * Clicking the attached view opens the confirm dialog of the contacts-friends screen it holds. The
 * clicked view is not used.
 */
package com.alnorex.weshare.ui.friend;

import android.view.View;

final class ContactsFriendsRefreshListener implements View.OnClickListener {
    final ContactsFriends friends;

    ContactsFriendsRefreshListener(ContactsFriends friends) {
        this.friends = friends;
    }

    @Override
    public final void onClick(View v) {
        ContactsFriends.showConfirmDialog(friends);
    }
}
