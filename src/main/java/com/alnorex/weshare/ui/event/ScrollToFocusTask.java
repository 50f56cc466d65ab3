/*
 * Runnable that acts only while the owner's location or remark input has focus: it hides the image
 * grid and scrolls to the bottom.
 */
package com.alnorex.weshare.ui.event;

import android.view.View;

final class ScrollToFocusTask implements Runnable {
    final CreateEvent owner;

    ScrollToFocusTask(CreateEvent owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        View focusedView = owner.getCurrentFocus();
        if (focusedView != owner.locationInput && focusedView != owner.remarkInput) {
            return;
        }
        owner.imageGrid.setVisibility(View.GONE);
        owner.scrollView.fullScroll(View.FOCUS_DOWN);
        // fullScroll can hand focus to the bottom-most view, so the input takes focus back.
        focusedView.requestFocus();
    }
}
