/*
 * Handles a choice in the gender dialog: the dialog closes first, and the chosen item index is
 * applied as the gender only when it differs from the user's current value.
 */
package com.alnorex.weshare.ui.user;

import android.content.DialogInterface;

final class InitProfileGenderListener implements DialogInterface.OnClickListener {
    private final InitProfile profile;

    InitProfileGenderListener(InitProfile profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (profile.user.gender != i) {
            InitProfile.applyGender(profile, i);
        }
    }
}
