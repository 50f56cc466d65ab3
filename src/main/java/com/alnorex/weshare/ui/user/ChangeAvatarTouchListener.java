/*
 * Closes the avatar activity when a touch on its view ends, and consumes every touch event it
 * sees.
 */
package com.alnorex.weshare.ui.user;

import android.view.MotionEvent;
import android.view.View;

final class ChangeAvatarTouchListener implements View.OnTouchListener {
    private final ChangeAvatar activity;

    ChangeAvatarTouchListener(ChangeAvatar activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.finish();
        }
        // Returning true for the DOWN event keeps the rest of the gesture coming here, so the UP
        // event arrives.
        return true;
    }
}
