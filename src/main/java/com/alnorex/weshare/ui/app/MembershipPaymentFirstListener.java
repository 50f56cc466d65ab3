/*
 * Simulates a click on the owner's membershipButtons[0], so that button's own listener performs
 * the choice.
 */
package com.alnorex.weshare.ui.app;

import android.view.View;

final class MembershipPaymentFirstListener implements View.OnClickListener {
  final MembershipPayment owner;

  MembershipPaymentFirstListener(MembershipPayment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.membershipButtons[0].performClick();
  }
}
