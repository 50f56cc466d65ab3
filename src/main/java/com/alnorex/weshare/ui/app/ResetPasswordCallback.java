/*
 * Handles the reset-password API result. On success it empties the email field and shows a
 * confirmation. On error, state 106 shows a localized failure and other reasons are shown as
 * given.
 */
package com.alnorex.weshare.ui.app;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.ToastUtils;

final class ResetPasswordCallback extends ApiCallback {
  final ResetPassword owner;

  ResetPasswordCallback(ResetPassword owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(Object result) {
    owner.emailField.setText("");
    ToastUtils.show(owner, R.string.reset_password_succeed);
  }

  @Override
  public void onError(String reasons) {
    // state is inherited from ApiCallback.
    if (state == 106) {
      ToastUtils.show(owner, R.string.reset_password_failed);
    } else {
      ToastUtils.show(owner, reasons);
    }
  }
}
