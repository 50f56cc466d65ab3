/*
 * Forwards a click to the UserListAdapter2 listener's onUserAvatarClick with the user bound at
 * creation; UserListAdapter2 attaches it to the follow button. Does nothing while no listener is
 * set.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.User;

final class UserAvatarClickListener implements View.OnClickListener {
    final UserListAdapter2 adapter;
    final User user;

    UserAvatarClickListener(UserListAdapter2 userListAdapter2, User user) {
        this.adapter = userListAdapter2;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onUserAvatarClick(this.user);
        }
    }
}
