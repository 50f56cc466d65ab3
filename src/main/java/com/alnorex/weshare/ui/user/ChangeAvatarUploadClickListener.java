package com.alnorex.weshare.ui.user;

import android.view.View;

/**
 * Saves the shown avatar through the activity's static helper on each click.
 */
final class ChangeAvatarUploadClickListener implements View.OnClickListener {
    private final ChangeAvatar activity;

    ChangeAvatarUploadClickListener(ChangeAvatar activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ChangeAvatar.resetAvatar(activity);
    }
}
