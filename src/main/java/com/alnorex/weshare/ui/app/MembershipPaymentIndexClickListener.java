/*
 * Click listener bound to one fixed membership index, so a single class serves every option
 * button. Each instance passes its index to MembershipPayment.selectMembership.
 */
package com.alnorex.weshare.ui.app;

import android.view.View;

final class MembershipPaymentIndexClickListener implements View.OnClickListener {
    final MembershipPayment membershipPayment;
    /**
     * Set once per instance at construction; each option button gets its own listener carrying its
     * own index.
     */
    final int index;
    MembershipPaymentIndexClickListener(MembershipPayment membershipPayment, int index) {
        this.membershipPayment = membershipPayment;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        MembershipPayment.selectMembership(this.membershipPayment, this.index);
    }
}
