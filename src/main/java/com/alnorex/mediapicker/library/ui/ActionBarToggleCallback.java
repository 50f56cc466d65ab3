/*
 * Toggles the preview screen between showing and hiding its chrome. Each call checks whether the
 * support action bar is showing, then hides or shows it. It also plays the matching slide
 * animation on the activity's bottom bar: down when hiding, up when showing.
 */
package com.alnorex.mediapicker.library.ui;

import android.support.v7.app.ActionBar;
import android.view.animation.AnimationUtils;

import com.alnorex.mediapicker.library.AnimIds;

/**
 * Hides and shows the action bar and the bottom bar in preview mode.
 */
final class ActionBarToggleCallback implements PreviewActionListener {

    final MediaPreviewActivity activity;

    ActionBarToggleCallback(MediaPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        final ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar.isShowing()) {
            actionBar.hide();
            activity.bottomBar.startAnimation(AnimationUtils.loadAnimation(activity, AnimIds.translate_down));
        } else {
            actionBar.show();
            activity.bottomBar.startAnimation(AnimationUtils.loadAnimation(activity, AnimIds.translate_up));
        }
    }
}
