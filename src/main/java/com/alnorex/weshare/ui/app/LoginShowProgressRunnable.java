/*
 * Makes the owner's footer view visible; LoginHideProgressRunnable sets it back to GONE.
 */
package com.alnorex.weshare.ui.app;

import android.view.View;

final class LoginShowProgressRunnable implements Runnable {
  final Login owner;

  LoginShowProgressRunnable(Login owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.footerView.setVisibility(View.VISIBLE);
  }
}
