/*
 * Mirrors a toggle state onto the avatar screen's save button: an enable event makes the button
 * clickable and a disable event greys it out.
 */
package com.alnorex.weshare.ui.user;

import com.alnorex.weshare.widget.ToggleListener;

final class ChangeAvatarButtonToggler implements ToggleListener {
    private final ChangeAvatar activity;

    ChangeAvatarButtonToggler(ChangeAvatar activity) {
        this.activity = activity;
    }

    @Override
    public final void onEnable() {
        activity.saveButton.setEnabled(true);
    }

    @Override
    public final void onDisable() {
        activity.saveButton.setEnabled(false);
    }
}
