/*
 * Handles confirmed single taps on a video preview. A tap while the video is stopped starts
 * playback, and a tap while it is playing is passed on to the fragment's listener.
 */
package com.alnorex.mediapicker.library.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Starts the video on tap, or notifies the listener while it is playing.
 */
final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final VideoPreviewFragment fragment;

    TapGestureListener(VideoPreviewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Returning true from onDown makes the detector report the gesture as handled from its
        // first event.
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        boolean handled = true;
        if (!fragment.videoView.isPlaying()) {
            fragment.playImage.setVisibility(View.INVISIBLE);
            fragment.videoView.requestFocus();
            fragment.videoView.start();
        } else if (fragment.listener != null) {
            fragment.listener.onAction();
        } else {
            // The video is playing and no listener is set, so the tap is reported as unhandled.
            handled = false;
        }
        return handled;
    }
}
