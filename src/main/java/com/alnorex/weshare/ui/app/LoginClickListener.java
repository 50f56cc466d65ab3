/*
 * Forwards a tap on its view to Login.attemptLogin for the owning screen.
 */
package com.alnorex.weshare.ui.app;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
  final Login owner;

  LoginClickListener(Login owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    Login.attemptLogin(owner);
  }
}
