/*
 * Forwards a click on a whole user row to the UserListAdapter2 listener's onUserRowClick with the
 * user bound at creation, doing nothing while no listener is set.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.User;

final class UserRowClickListener implements View.OnClickListener {
    final UserListAdapter2 adapter;
    final User user;

    UserRowClickListener(UserListAdapter2 userListAdapter2, User user) {
        this.adapter = userListAdapter2;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onUserRowClick(this.user);
        }
    }
}
