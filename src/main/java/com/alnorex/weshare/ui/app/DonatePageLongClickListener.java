package com.alnorex.weshare.ui.app;

import android.view.View;

/**
 * Long press shows the owner's payment summary and returns true to consume the press, so no click
 * follows.
 */
final class DonatePageLongClickListener implements View.OnLongClickListener {
  final DonatePage owner;

  DonatePageLongClickListener(DonatePage owner) {
    this.owner = owner;
  }

  @Override
  public boolean onLongClick(View v) {
    DonatePage.showPaymentSummary(owner);
    return true;
  }
}
