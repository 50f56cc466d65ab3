/*
 * Applies a phone number change: success toasts, writes the requested number into the page's
 * loaded user and saves that user through FriendService, while failure toasts the message.
 */
package com.alnorex.weshare.ui.user;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.ToastUtils;

final class ChangePhoneCallback extends ApiCallback {
    private final ChangePhone page;
    private final String phoneNumber;

    ChangePhoneCallback(ChangePhone page, String phoneNumber) {
        this.page = page;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onSuccess(Object obj) {
        ToastUtils.show(page, (int) R.string.toast_user_phone_modified_success);
        // page.user must be non-null here; ChangePhoneLoaderCallbacks sets it and stores null when
        // no user was loaded.
        page.user.setPhoneNumber(phoneNumber);
        FriendService.saveUser(page.user);
    }

    @Override
    public final void onError(String str) {
        ToastUtils.show(page, str);
    }
}
