/*
 * Click handler bound to one fixed index, which it passes to DonatePage.selectPaymentMethod, so
 * each view it is attached to selects its own slot.
 */
package com.alnorex.weshare.ui.app;

import android.view.View;

final class DonatePageAmountClickListener implements View.OnClickListener {
  final DonatePage owner;
  final int index;

  DonatePageAmountClickListener(DonatePage owner, int index) {
    this.owner = owner;
    this.index = index;
  }

  @Override
  public void onClick(View v) {
    DonatePage.selectPaymentMethod(owner, index);
  }
}
