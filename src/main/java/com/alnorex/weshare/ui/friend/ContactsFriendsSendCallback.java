/*
 * Takes the reply to a request that carried a phone number as its keyword. On success it hides the
 * empty view, stores the keyword as the current user's phone number and saves that user. On error
 * it only toasts the message.
 */
package com.alnorex.weshare.ui.friend;

import android.view.View;

import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.ToastUtils;

final class ContactsFriendsSendCallback extends ApiCallback {
    final ContactsFriends friends;
    final String keyword;

    ContactsFriendsSendCallback(ContactsFriends friends, String keyword) {
        this.friends = friends;
        this.keyword = keyword;
    }

    @Override
    public final void onSuccess(Object result) {
        friends.emptyView.setVisibility(View.GONE);

        // The number is written to the user only after a successful reply, so on error the user
        // object keeps its old number.
        friends.user.setPhoneNumber(keyword);
        FriendService.saveUser(friends.user);
    }

    @Override
    public final void onError(String error) {
        ToastUtils.showToast(friends, error);
    }
}
