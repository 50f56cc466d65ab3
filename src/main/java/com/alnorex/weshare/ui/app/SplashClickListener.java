/*
 * Forwards a tap on its view to the owning Splash screen's goToLogin.
 */
package com.alnorex.weshare.ui.app;

import android.view.View;

final class SplashClickListener implements View.OnClickListener {
  final Splash owner;

  SplashClickListener(Splash owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.goToLogin();
  }
}
