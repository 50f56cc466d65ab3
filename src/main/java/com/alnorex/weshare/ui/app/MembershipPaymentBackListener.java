/*
 * Holds the owning MembershipPayment so the static info-dialog method acts on that screen instance
 * when a tap arrives.
 */
package com.alnorex.weshare.ui.app;

import android.view.View;

/**
 * This passes the back tap on to MembershipPayment.showMembershipInfoDialog.
 */
final class MembershipPaymentBackListener implements View.OnClickListener {
  final MembershipPayment owner;

  MembershipPaymentBackListener(MembershipPayment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    MembershipPayment.showMembershipInfoDialog(owner);
  }
}
