/*
 * Handles the reply to AccountApi.register. On success it saves the email and the encrypted
 * password, marks the email as the last login, and reuses the progress dialog for an immediate
 * login through RegisterLoginCallback. On error it closes the dialog and shows the message.
 */
package com.alnorex.weshare.ui.app;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AccountApi;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.CryptoUtils;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.ToastUtils;

import java.util.Locale;

final class RegisterSignUpCallback extends ApiCallback {
    final Register register;

    final String email;
    final String password;

    RegisterSignUpCallback(Register register, String email, String password) {
        this.register = register;
        this.email = email;
        this.password = password;
    }

    @Override
    public final void onSuccess(Object t) {
        // The sign-up result is a token string that is passed straight to the login request.
        String token = (String) t;
        // Email keys are lower-cased with Locale.US, so the same address typed in a different case
        // maps to one entry.
        register.userPrefs.edit().putString("email", email.toLowerCase(Locale.US)).putString("password", CryptoUtils.desEncrypt(password)).apply();
        register.defaultPrefs.edit().putString("last_login", email.toLowerCase(Locale.US)).apply();
        // Adds the email as a key in login_pref with an empty value.
        register.loginPrefs.edit().putString(email.toLowerCase(Locale.US), "").apply();
        register.progressDialog.setMessage(register.getString(R.string.message_logging_in));
        // The dialog stays open here; RegisterLoginCallback dismisses it whichever way login ends.
        AccountApi.login(email, password, token, new RegisterLoginCallback(register, email, password));
    }

    @Override
    public final void onError(String message) {
        DialogUtils.dismissDialog(register.progressDialog);
        ToastUtils.showToast(register, message);
    }
}
