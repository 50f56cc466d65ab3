/*
 * Simulates a click on the owner's paymentMethodButtons[1], leaving the selection to that button's
 * own listener.
 */
package com.alnorex.weshare.ui.app;

import android.view.View;

final class MembershipPaymentSecondListener implements View.OnClickListener {
  final MembershipPayment owner;

  MembershipPaymentSecondListener(MembershipPayment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.paymentMethodButtons[1].performClick();
  }
}
