/*
 * Reports the result of applying safety settings on the user main page as a toast, using a fixed
 * success string or the returned error text.
 */
package com.alnorex.weshare.ui.user;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.ToastUtils;

final class UserMainPageCallback extends ApiCallback {
    private final UserMainPage page;

    UserMainPageCallback(UserMainPage page) {
        this.page = page;
    }

    @Override
    public final void onSuccess(Object obj) {
        ToastUtils.show(page, (int) R.string.toast_safety_settings_applied);
    }

    @Override
    public final void onError(String str) {
        ToastUtils.show(page, str);
    }
}
