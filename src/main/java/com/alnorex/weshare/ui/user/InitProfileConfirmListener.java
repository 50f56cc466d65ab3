/*
 * Dialog button handler that moves from the profile setup page to the main page through
 * InitProfile.openMainPage, ignoring the button index.
 */
package com.alnorex.weshare.ui.user;

import android.content.DialogInterface;

final class InitProfileConfirmListener implements DialogInterface.OnClickListener {
    private final InitProfile profile;

    InitProfileConfirmListener(InitProfile profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        InitProfile.openMainPage(profile);
    }
}
