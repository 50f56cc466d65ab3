/*
 * Feeds each touch on the fragment's root view to a GestureDetector, whose TapGestureListener
 * decides what a tap does.
 */
package com.alnorex.mediapicker.library.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Dispatches all touch events to the gesture detector wrapped in this listener.
 */
final class TouchDispatchListener implements View.OnTouchListener {
    final VideoPreviewFragment fragment;
    final GestureDetector detector;

    TouchDispatchListener(VideoPreviewFragment fragment, GestureDetector detector) {
        this.fragment = fragment;
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns true whatever the detector reports, so the root view consumes every event and
        // its own onTouchEvent is not called.
        detector.onTouchEvent(motionEvent);
        return true;
    }
}
