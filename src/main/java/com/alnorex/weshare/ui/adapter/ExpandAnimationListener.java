/*
 * Pins the animated view's height at the start and end of an expand or collapse, and swaps the
 * toggle icon at the end. It works on the same LayoutParams object that ExpandAnimation changes.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.alnorex.weshare.R;

final class ExpandAnimationListener implements Animation.AnimationListener {

    final EventCardAdapter owner;
    final ViewGroup.LayoutParams params;
    final boolean expanding;
    final ImageView iconView;

    ExpandAnimationListener(EventCardAdapter owner, ViewGroup.LayoutParams params, boolean expanding, ImageView iconView) {
        this.owner = owner;
        this.params = params;
        this.expanding = expanding;
        this.iconView = iconView;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // The starting height is 0 before expanding and WRAP_CONTENT before collapsing.
        params.height = expanding ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Matches the animation's last frame; ExpandToggleClickListener reads height 0 as
        // collapsed on the next tap.
        params.height = expanding ? ViewGroup.LayoutParams.WRAP_CONTENT
            : 0;

        // Set image to + or -
        iconView.setImageResource(
expanding ? R.drawable.ic_expand_holo_dark : R.drawable.ic_collapse_holo_dark);
    }
}
