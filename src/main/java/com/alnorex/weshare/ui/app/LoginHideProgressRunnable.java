/*
 * Hides the footer, scrolls the scroll view to the bottom, then gives focus back to whichever view
 * had it before.
 */
package com.alnorex.weshare.ui.app;

import android.view.View;

final class LoginHideProgressRunnable implements Runnable {
  final Login owner;

  LoginHideProgressRunnable(Login owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.footerView.setVisibility(View.GONE);
    // Focus is captured before fullScroll, which can move focus, so that it can be restored
    // afterwards.
    View focusView = owner.getCurrentFocus();
    owner.scrollView.fullScroll(View.FOCUS_DOWN);
    if (focusView != null) {
      focusView.requestFocus();
    }
  }
}
