/*
 * Long press shows MembershipPayment's payment summary for the owner and returns true, consuming
 * the press so no click follows.
 */
package com.alnorex.weshare.ui.app;

import android.view.View;

final class MembershipPaymentLongClickListener implements View.OnLongClickListener {
  final MembershipPayment owner;

  MembershipPaymentLongClickListener(MembershipPayment owner) {
    this.owner = owner;
  }

  @Override
  public boolean onLongClick(View v) {
    MembershipPayment.showPaymentSummary(owner);
    return true;
  }
}
