/*
 * Scrolls the wall to the top on a double tap and returns true to mark the gesture as handled. It
 * needs a GestureDetector fed by something like WallTouchListener.
 */
package com.alnorex.weshare.ui.photo;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WallDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final PhotoWall wall;

    WallDoubleTapListener(PhotoWall wall) {
        this.wall = wall;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        wall.scrollToTop();
        return true;
    }
}
