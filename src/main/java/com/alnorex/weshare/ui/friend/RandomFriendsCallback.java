/*
 * Takes the reply to a random-users request. On success it hides loading and gives the users to
 * the screen's list fragment. On failure it shows the error view and toasts the message.
 */
package com.alnorex.weshare.ui.friend;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.common.ContactListFragment;
import com.alnorex.weshare.util.ToastUtils;

import java.util.List;

final class RandomFriendsCallback extends ApiCallback {
    final RandomFriends friends;

    RandomFriendsCallback(RandomFriends friends) {
        this.friends = friends;
    }

    @Override
    public final void onSuccess(Object result) {
        List<User> users = (List<User>) result;

        friends.hideLoading();

        ContactListFragment fragment = RandomFriends.getListFragment(friends);
        // When there is no list fragment, the returned users are not shown.
        if (fragment != null) {
            fragment.setUsers(users);
        }
    }

    @Override
    public final void onError(String error) {
        friends.showErrorView();
        ToastUtils.showToast(friends, error);
    }
}
