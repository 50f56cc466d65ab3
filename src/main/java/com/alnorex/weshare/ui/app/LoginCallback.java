/*
 * Handles the login API result for the Login screen. On success it registers for push with
 * XGPushManager and then hands the email, password and LoginSession to Login.onLoginSuccess. On
 * error, state 101 shows the incorrect-login message and any other reason is shown as given.
 */
package com.alnorex.weshare.ui.app;

import android.app.ProgressDialog;

import com.tencent.android.tpush.XGPushManager;
import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.LoginSession;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.ToastUtils;

final class LoginCallback extends ApiCallback {
  final Login owner;
  final String email;
  final String password;
  final ProgressDialog progress;

  LoginCallback(Login owner, String email, String password, ProgressDialog progress) {
    this.owner = owner;
    this.email = email;
    this.password = password;
    this.progress = progress;
  }

  @Override
  public void onSuccess(Object result) {
    // The cast assumes this call delivers a LoginSession as its result.
    LoginSession session = (LoginSession) result;

    // Register for push notifications.
    XGPushManager.registerPush(this.owner.getApplicationContext(), "*");

    Login.onLoginSuccess(owner, email, password, session);

    String tag = Login.TAG;
  }

  @Override
  public void onError(String reason) {
    // state is inherited from ApiCallback; only code 101 is mapped to a localized message.
    if (state == 101) {
      ToastUtils.show(this.owner, R.string.login_incorrect);
    } else {
      ToastUtils.show(this.owner, reason);
    }
  }

  @Override
  public void onFinish() {
    // Closes the progress dialog that was passed in at construction.
    DialogUtils.dismissDialog(progress);
  }
}
