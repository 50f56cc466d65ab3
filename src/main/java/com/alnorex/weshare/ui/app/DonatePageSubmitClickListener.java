package com.alnorex.weshare.ui.app;

import android.view.View;

/**
 * This passes the submit tap on to DonatePage.submitPayment.
 */
final class DonatePageSubmitClickListener implements View.OnClickListener {
  final DonatePage owner;

  DonatePageSubmitClickListener(DonatePage owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    DonatePage.submitPayment(owner);
  }
}
