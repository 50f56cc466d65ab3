/*
 * Handles the end of playback for a NativeVideoView by setting both its current and its target
 * state to 5, hiding any media controller and notifying the client completion listener.
 */
package com.alnorex.weshare.widget;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
    
    final NativeVideoView videoView;

    CompletionListener(NativeVideoView videoView) {
        this.videoView = videoView;
    }

    public final void onCompletion(MediaPlayer mp) {
        videoView.currentState = 5;
        // The target is overwritten as well, so the targetState == 3 checks in the other listeners
        // no longer start the player after completion.
        videoView.targetState = 5;
        if (videoView.mediaController != null) {
            videoView.mediaController.hide();
        }

        if (videoView.completionListener != null) {
            videoView.completionListener.onCompletion(mp);
        }

        if (videoView.controlListener != null) {
            PlaybackListener playbackControl = videoView.controlListener;
        }
    }
}
