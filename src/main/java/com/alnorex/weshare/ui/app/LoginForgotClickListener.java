package com.alnorex.weshare.ui.app;

import android.view.View;

/**
 * This passes the tap on to Login.openResetPassword.
 */
final class LoginForgotClickListener implements View.OnClickListener {
  final Login owner;

  LoginForgotClickListener(Login owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    Login.openResetPassword(owner);
  }
}
