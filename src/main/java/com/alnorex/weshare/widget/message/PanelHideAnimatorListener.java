/*
 * Finishes an emoji panel's fade-out by making its grid invisible; start, cancel and repeat are
 * ignored.
 */
package com.alnorex.weshare.widget.message;

import android.animation.Animator;
import android.view.View;

final class PanelHideAnimatorListener implements Animator.AnimatorListener {
    final EmojiPanel panel;

    PanelHideAnimatorListener(EmojiPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Since cancel does nothing, a fade-out cut short leaves the grid visible.
        this.panel.gridView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
