/*
 * Long-press handler that opens the about dialog only when selectedIndex is 2, then sets it to -1
 * so the next tap cycles to 0.
 */
package com.alnorex.weshare.ui.app;

import android.view.View;

final class AboutPageLongClickListener implements View.OnLongClickListener {
  final AboutPage owner;

  AboutPageLongClickListener(AboutPage owner) {
    this.owner = owner;
  }

  @Override
  public boolean onLongClick(View v) {
    if (owner.selectedIndex + 1 == 3) {
      AboutPage.showAboutDialog(owner);
      owner.selectedIndex = -1;
    }

    // Returning true consumes the long press, so no ordinary click follows it.
    return true;
  }
}
