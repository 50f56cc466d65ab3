/*
 * Animates a view's layout height between zero and a target by rewriting its LayoutParams on each
 * frame and requesting a new layout. The last frame sets WRAP_CONTENT when expanding or 0 when
 * collapsing.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandAnimation extends Animation {

    final EventCardAdapter owner;
    final boolean expanding;
    final ViewGroup.LayoutParams params;
    final int targetHeight;
    final View view;

    ExpandAnimation(EventCardAdapter owner, boolean expanding, ViewGroup.LayoutParams params, int targetHeight, View view) {
        this.owner = owner;
        this.expanding = expanding;
        this.params = params;
        this.targetHeight = targetHeight;
        this.view = view;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Frames before the end scale the target linearly: a target of 200 at interpolated time
        // 0.25 gives 50 when expanding and 150 when collapsing.
        if (interpolatedTime < 1.0f) {
            if (expanding) {
                params.height = (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            } else {
                params.height = (int) (targetHeight * (1 - interpolatedTime));
                view.requestLayout();
            }
        } else {
            // Ending on WRAP_CONTENT instead of the measured target lets the expanded view follow
            // later changes in its content size.
            if (expanding) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.requestLayout();
            } else {
                params.height = 0;
                view.requestLayout();
            }
        }
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
