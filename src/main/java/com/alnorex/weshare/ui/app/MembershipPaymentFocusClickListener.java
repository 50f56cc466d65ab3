/*
 * Moves focus to the custom amount input of the given MembershipPayment and opens the soft
 * keyboard for it.
 */
package com.alnorex.weshare.ui.app;

import android.view.View;

import com.alnorex.weshare.util.KeyboardUtils;

final class MembershipPaymentFocusClickListener implements View.OnClickListener {
    final MembershipPayment membershipPayment;

    MembershipPaymentFocusClickListener(MembershipPayment membershipPayment) {
        this.membershipPayment = membershipPayment;
    }

    @Override
    public final void onClick(View v) {
        // Focus is requested before the keyboard is shown so that typed text goes into the custom
        // amount input.
        this.membershipPayment.customAmountInput.requestFocus();
        KeyboardUtils.showSoftInput(this.membershipPayment, this.membershipPayment.customAmountInput);
    }
}
