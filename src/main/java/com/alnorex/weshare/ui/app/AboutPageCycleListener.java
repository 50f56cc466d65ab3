/*
 * Tap handler that steps the AboutPage's selectedIndex through 0, 1 and 2 by modulo three, so 2
 * wraps to 0 and -1 becomes 0.
 */
package com.alnorex.weshare.ui.app;

import android.view.View;

final class AboutPageCycleListener implements View.OnClickListener {
  final AboutPage owner;

  AboutPageCycleListener(AboutPage owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.selectedIndex = (owner.selectedIndex + 1) % 3;
  }
}
