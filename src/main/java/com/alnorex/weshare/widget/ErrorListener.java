/*
 * Handles MediaPlayer errors for a NativeVideoView by setting its current state to -1, hiding any
 * media controller and offering the error to the client error listener.
 */
package com.alnorex.weshare.widget;

import android.media.MediaPlayer;

final class ErrorListener implements MediaPlayer.OnErrorListener {
    
    final NativeVideoView videoView;

    ErrorListener(NativeVideoView videoView) {
        this.videoView = videoView;
    }

    public final boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        videoView.currentState = -1;
        videoView.logState();
        if (videoView.mediaController != null) {
            videoView.mediaController.hide();
        }

        if (videoView.errorListener == null || !videoView.errorListener.onError(videoView.mediaPlayer, framework_err, impl_err)) {
            videoView.getWindowToken();
        }
        // Returning true tells MediaPlayer the error was handled, so it does not go on to call the
        // completion listener.
        return true;
    }
}
