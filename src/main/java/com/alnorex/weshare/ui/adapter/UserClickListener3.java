/*
 * Forwards a tap on a list card's avatar to the PhotoListAdapter's listener as onUserClick with
 * the author; a null listener ignores it.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.User;

final class UserClickListener3  implements View.OnClickListener {
    final User user;
    final PhotoListAdapter adapter;
    UserClickListener3(PhotoListAdapter adapter, User user){
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onUserClick(user);
        }
    }
}
