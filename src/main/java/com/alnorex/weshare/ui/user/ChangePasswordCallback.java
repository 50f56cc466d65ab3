/*
 * Handles the password-change result for its page; on success it toasts, stores the new password
 * passed through CryptoUtils.encode under "password" in the "user_pref" preferences, and closes
 * the page.
 */
package com.alnorex.weshare.ui.user;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.CryptoUtils;
import com.alnorex.weshare.util.ToastUtils;

final class ChangePasswordCallback extends ApiCallback {
    private final ChangePassword page;

    ChangePasswordCallback(ChangePassword page) {
        this.page = page;
    }

    @Override
    public final void onSuccess(Object obj) {
        ToastUtils.show(page, (int) R.string.toast_user_password_modified_success);
        page.getSharedPreferences("user_pref", 0).edit().putString("password", CryptoUtils.encode(page.newPassword)).apply();
        page.finish();
    }

    @Override
    public final void onError(String str) {
        // State 103 puts the incorrect-password error on the old password field instead of a
        // toast; every other state shows the returned message as a toast.
        if (state == 103) {
            page.oldPasswordField.setError(ChangePassword.errorText(page.getString(R.string.error_incorrect_password)));
        } else {
            ToastUtils.show(page, str);
        }
    }
}
