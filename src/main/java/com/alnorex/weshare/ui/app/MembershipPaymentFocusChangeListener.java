/*
 * Selects membership index 2 on the given MembershipPayment when the watched view gains focus.
 */
package com.alnorex.weshare.ui.app;

import android.view.View;

final class MembershipPaymentFocusChangeListener implements View.OnFocusChangeListener {
    final MembershipPayment membershipPayment;

    MembershipPaymentFocusChangeListener(MembershipPayment membershipPayment) {
        this.membershipPayment = membershipPayment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing, so the selection only changes on entry and stays as it was
        // when the view is left.
        if (hasFocus) {
            MembershipPayment.selectMembership(this.membershipPayment, 2);
        }
    }
}
