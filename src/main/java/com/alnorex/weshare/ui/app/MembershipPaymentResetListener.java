/*
 * Keeps the owning MembershipPayment so each tap can be handed to its static submit method for
 * that instance.
 */
package com.alnorex.weshare.ui.app;

import android.view.View;

/**
 * This passes the tap on to MembershipPayment.submitPayment.
 */
final class MembershipPaymentResetListener implements View.OnClickListener {
  final MembershipPayment owner;

  MembershipPaymentResetListener(MembershipPayment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    MembershipPayment.submitPayment(owner);
  }
}
