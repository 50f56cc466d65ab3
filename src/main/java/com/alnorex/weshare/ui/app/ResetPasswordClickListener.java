package com.alnorex.weshare.ui.app;

import android.view.View;

/**
 * This passes the submit tap on to ResetPassword.sendResetEmail.
 */
final class ResetPasswordClickListener implements View.OnClickListener {
  final ResetPassword owner;

  ResetPasswordClickListener(ResetPassword owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    ResetPassword.sendResetEmail(owner);
  }
}
