/*
 * Finishes a name search started by the search screen. Success hides loading and shows the
 * returned users; failure shows the error view and toasts the message.
 */
package com.alnorex.weshare.ui.friend;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.util.ToastUtils;

import java.util.List;

final class SearchFriendCallback extends ApiCallback {
    final SearchFriend friend;

    SearchFriendCallback(SearchFriend friend) {
        this.friend = friend;
    }

    @Override
    public final void onSuccess(Object result) {
        List<User> users = (List<User>) result;

        friend.hideLoading();
        friend.showResults(users);
    }

    @Override
    public final void onError(String error) {
        friend.showErrorView();
        ToastUtils.showToast(friend, error);
    }
}
