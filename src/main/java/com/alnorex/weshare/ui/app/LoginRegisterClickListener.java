/*
 * Forwards a tap on its view to Login.openRegister for the owning screen.
 */
package com.alnorex.weshare.ui.app;

import android.view.View;

final class LoginRegisterClickListener implements View.OnClickListener {
  final Login owner;

  LoginRegisterClickListener(Login owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    Login.openRegister(owner);
  }
}
