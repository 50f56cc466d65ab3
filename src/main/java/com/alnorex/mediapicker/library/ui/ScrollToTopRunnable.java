package com.alnorex.mediapicker.library.ui;

/**
 * Resets the view to show the top of the list.
 *
 */
final class ScrollToTopRunnable implements Runnable {

    final MediaPickerActivity activity;

    ScrollToTopRunnable(MediaPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Selection 0 jumps to the first item without smooth scrolling.
        activity.gridView.setSelection(0);
    }
}
