/*
 * Forwards a click to the second membership button (index 1) of the given MembershipPayment by
 * calling performClick, so that button's own handler does the work.
 */
package com.alnorex.weshare.ui.app;

import android.view.View;

final class MembershipPaymentSecondTabListener implements View.OnClickListener {
    final MembershipPayment membershipPayment;

    MembershipPaymentSecondTabListener(MembershipPayment membershipPayment) {
        this.membershipPayment = membershipPayment;
    }

    @Override
    public final void onClick(View v) {
        this.membershipPayment.membershipButtons[1].performClick();
    }
}
