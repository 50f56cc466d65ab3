/*
 * Animates a view's layout height linearly between two values by rewriting its layout params on
 * each frame.
 */
package com.alnorex.mediapicker.library.media;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates the height of a view from a start value to an end value.
 *
 */
public final class HeightAnimation extends Animation {

    private View view;

    private float startHeight;

    private float endHeight;

    public HeightAnimation(View applyToThis, float startHeight, float endHeight) {
        this.endHeight = endHeight;
        this.startHeight = startHeight;
        this.view = applyToThis;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear interpolation: start 100, end 300 and time 0.5 give 200, and the int cast then
        // drops any fraction.
        float newHeight = startHeight + (endHeight - startHeight) * interpolatedTime;
        view.getLayoutParams().height = (int) newHeight;
        // Needed for the new height to take effect on screen.
        view.requestLayout();
    }

}
