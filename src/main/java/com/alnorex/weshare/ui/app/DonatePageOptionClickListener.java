/*
 * Click handler holding a fixed index that it passes to DonatePage.selectAmount, so each amount
 * option selects its own slot.
 */
package com.alnorex.weshare.ui.app;

import android.view.View;

final class DonatePageOptionClickListener implements View.OnClickListener {
  final DonatePage owner;
  final int index;

  DonatePageOptionClickListener(DonatePage owner, int index) {
    this.owner = owner;
    this.index = index;
  }

  @Override
  public void onClick(View v) {
    DonatePage.selectAmount(owner, index);
  }
}
