/*
 * Listens on PopupView's mask fade-in. It sets shown and animating when the fade starts and clears
 * animating when it ends, so hide is refused until the fade-in has finished.
 */
package com.alnorex.mediapicker.library.widget;

import android.view.animation.Animation;

/**
 * Tracks the pop-up view's state while it is being shown.
 */
final class ShowAnimationListener implements Animation.AnimationListener {
    final PopupView popup;

    ShowAnimationListener(PopupView popup) {
        this.popup = popup;
    }

    @Override public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {
        popup.shown = true;
        popup.animating = true;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        popup.animating = false;
    }
}
