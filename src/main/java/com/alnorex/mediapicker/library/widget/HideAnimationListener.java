/*
 * Listens on PopupView's mask fade-out. It marks the popup as animating when the fade starts; at
 * the end it hides the view and clears shown and animating, so hide is ignored until the popup is
 * shown again.
 */
package com.alnorex.mediapicker.library.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Handle the pop-up view being hidden.
 */
final class HideAnimationListener implements Animation.AnimationListener {
    final PopupView popup;

    HideAnimationListener(PopupView popup) {
        this.popup = popup;
    }

    @Override public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {
        popup.animating = true;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        popup.setVisibility(View.INVISIBLE);
        popup.shown = false;
        popup.animating = false;
    }
}
