/*
 * Forwards each click on its view to the avatar activity's ensureLoadingView and adds no logic of
 * its own.
 */
package com.alnorex.weshare.ui.user;

import android.view.View;

final class ChangeAvatarClickListener implements View.OnClickListener {
    private final ChangeAvatar activity;

    ChangeAvatarClickListener(ChangeAvatar activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.ensureLoadingView();
    }
}
