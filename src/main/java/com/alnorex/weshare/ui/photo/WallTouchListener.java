/*
 * Feeds every touch on the view to a GestureDetector, such as one that drives
 * WallDoubleTapListener.
 */
package com.alnorex.weshare.ui.photo;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class WallTouchListener implements View.OnTouchListener {
    final PhotoWall wall;
    final GestureDetector detector;

    WallTouchListener(PhotoWall wall, GestureDetector detector) {
        this.wall = wall;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        // Returns true whatever the detector decided, so the touch counts as consumed.
        return true;
    }
}
