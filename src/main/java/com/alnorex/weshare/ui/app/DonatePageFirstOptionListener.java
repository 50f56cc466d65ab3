/*
 * Simulates a click on the owner's paymentMethodButtons[0], so that button's own click listener
 * does the actual selection.
 */
package com.alnorex.weshare.ui.app;

import android.view.View;

final class DonatePageFirstOptionListener implements View.OnClickListener {
  final DonatePage owner;

  DonatePageFirstOptionListener(DonatePage owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.paymentMethodButtons[0].performClick();
  }
}
