/*
 * Dialog button handler that leaves the profile setup page through InitProfile.leavePage,
 * whichever button index it receives.
 */
package com.alnorex.weshare.ui.user;

import android.content.DialogInterface;

final class InitProfileCancelListener implements DialogInterface.OnClickListener {
    private final InitProfile profile;

    InitProfileCancelListener(InitProfile profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        InitProfile.leavePage(profile);
    }
}
