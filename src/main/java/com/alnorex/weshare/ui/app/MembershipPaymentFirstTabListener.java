/*
 * Forwards a click to the first payment method button of the given MembershipPayment, so that
 * button's own click handler runs as if it had been tapped directly.
 */
package com.alnorex.weshare.ui.app;

import android.view.View;

final class MembershipPaymentFirstTabListener implements View.OnClickListener {
    final MembershipPayment membershipPayment;

    MembershipPaymentFirstTabListener(MembershipPayment membershipPayment) {
        this.membershipPayment = membershipPayment;
    }

    @Override
    public final void onClick(View v) {
        this.membershipPayment.paymentMethodButtons[0].performClick();
    }
}
