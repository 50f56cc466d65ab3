/*
 * Click handler holding a fixed index that it passes to MembershipPayment.selectPaymentMethod, so
 * each view selects its own slot.
 */
package com.alnorex.weshare.ui.app;

import android.view.View;

final class MembershipPaymentAmountListener implements View.OnClickListener {
  final MembershipPayment owner;
  final int index;

  MembershipPaymentAmountListener(MembershipPayment owner, int index) {
    this.owner = owner;
    this.index = index;
  }

  @Override
  public void onClick(View v) {
    MembershipPayment.selectPaymentMethod(owner, index);
  }
}
