/*
 * Animation callback that swaps two panels when the animation starts, hiding showListener and
 * showing hideListener. When it ends, it either reports input as started or resets the layout's
 * input mode, chosen by hideAfterEnd.
 */
package com.alnorex.weshare.widget.message;

import android.view.animation.Animation;

final class LayoutAnimationListener implements Animation.AnimationListener{

    final MessageLayout layout;

    final BasePanel showListener;
    final BasePanel hideListener;

    final boolean hideAfterEnd;

    LayoutAnimationListener(MessageLayout layout, BasePanel showListener, BasePanel hideListener, boolean hideAfterEnd) {
        this.layout = layout;
        this.showListener = showListener;
        this.hideListener = hideListener;
        this.hideAfterEnd = hideAfterEnd;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Either panel may be null and is then skipped.
        if(showListener != null) {
            showListener.hide(true);
        }

        if(hideListener != null) {
            hideListener.show(true);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if(hideAfterEnd) {
            MessageLayout.notifyInputStarted(layout);
        } else {
            layout.resetInputMode();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

}
