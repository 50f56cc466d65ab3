/*
 * Starts a friend search when the keyboard's search action is pressed, and returns true so that
 * action is consumed. Any other action returns false, so the editor's default handling still runs.
 */
package com.alnorex.weshare.ui.friend;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class AddFriendEditorListener implements TextView.OnEditorActionListener {
    final AddFriend friend;

    AddFriendEditorListener(AddFriend friend) {
        this.friend = friend;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            friend.searchFriend();
            return true;
        }
        return false;
    }
}
