package com.alnorex.weshare.ui.app;

import android.view.View;

/**
 * This passes the back tap on to DonatePage.showDonateInfoDialog.
 */
final class DonatePageBackClickListener implements View.OnClickListener {
  final DonatePage owner;

  DonatePageBackClickListener(DonatePage owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    DonatePage.showDonateInfoDialog(owner);
  }
}
