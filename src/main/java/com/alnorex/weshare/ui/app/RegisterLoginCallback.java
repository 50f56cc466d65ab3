/*
 * Final step of sign-up: handles the reply to AccountApi.login for the new account. On success it
 * registers for push, stores the encoded user id and opens InitProfile with the id and email. On
 * error it shows the message and sends the user to Login.
 */
package com.alnorex.weshare.ui.app;

import android.content.Intent;

import com.tencent.android.tpush.XGPushManager;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.LoginSession;
import com.alnorex.weshare.ui.user.InitProfile;
import com.alnorex.weshare.util.CryptoUtils;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.ToastUtils;

final class RegisterLoginCallback extends ApiCallback {
    final Register register;

    final String email;
    final String password;

    RegisterLoginCallback(Register register, String email, String password) {
        this.register = register;
        this.email = email;
        this.password = password;
    }

    @Override
    public final void onSuccess(Object t) {
        LoginSession session = (LoginSession) t;
        DialogUtils.dismissDialog(register.progressDialog);
        // The call is passed the application context rather than the activity, which finishes at
        // the end of this method.
        XGPushManager.registerPush(register.getApplicationContext(), "*");
        int id = session.id;
        // commit writes synchronously, so the id is stored before InitProfile starts.
        register.userPrefs.edit().putString("id", CryptoUtils.encodeId(id)).commit();
        Intent intent = new Intent();
        intent.setClass(register, InitProfile.class);
        intent.putExtra(ExtraKeys.userId, id);
        intent.putExtra(ExtraKeys.email, email);
        register.startActivity(intent);
        // Finishing removes Register from the back stack, so back from InitProfile does not return
        // to sign-up.
        register.finish();
    }

    @Override
    public final void onError(String str) {
        DialogUtils.dismissDialog(register.progressDialog);
        ToastUtils.showToast(register, str);
        // The account already exists at this point, so on a login failure the user goes to Login
        // rather than staying on the sign-up form.
        register.goToLogin();
    }
}
