/*
 * Routes a nickname update result to its page, returning the requested nickname on success and a
 * localized error on failure.
 */
package com.alnorex.weshare.ui.user;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;

final class ChangeNickNameCallback extends ApiCallback {
    private final ChangeNickName page;
    private final String nickName;

    ChangeNickNameCallback(ChangeNickName page, String nickName) {
        this.page = page;
        this.nickName = nickName;
    }

    @Override
    public final void onSuccess(Object obj) {
        page.finishWithResult(nickName);
    }

    @Override
    public final void onError(String str) {
        // The incoming message is discarded: state 120 from the base callback picks the
        // invalid-nickname text, and any other state picks the generic modification failure text.
        if (state == 120) {
            str = page.getString(R.string.error_invalid_user_nickname);
        } else {
            str = page.getString(R.string.toast_user_info_modified_failure);
        }
        page.showErrorAndRetry(str);
    }
}
