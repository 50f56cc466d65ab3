/*
 * Sizes the bucket popup once after layout. The listener unregisters itself first, using the older
 * method name below API 16. It then sets the popup content height to nine tenths of the on-screen
 * distance from the grid's top to the given view's top.
 */
package com.alnorex.mediapicker.library.ui;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Basic way to allow us to set the height of the bucket-selection list
 *
 */
final class PopupHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MediaPickerActivity activity;
    final View view;

    PopupHeightListener(MediaPickerActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        if (Build.VERSION.SDK_INT < 16) {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        final int[] coords = new int[2];
        activity.gridView.getLocationOnScreen(coords);
        final int gridTop = coords[1];
        view.getLocationOnScreen(coords);
        final int total = coords[1] - gridTop;
        // Multiplying before dividing keeps precision in integer math, so a distance of 1005 px
        // gives 904.
        activity.popupView.setContentHeight(total * 9 / 10);
    }
}
