/*
 * Runs when the NativeVideoView's player finishes preparing. It decrements asyncTaskCount, sets
 * state 2 and branches on the target state. Targets 6 and 8 divert to reopening pendingUri or
 * stopping. Otherwise it reads the video size, enables the controller, applies a pending seek and
 * refreshes layout. It then starts the player if the target is 3 and finally notifies the client
 * prepared listener.
 */
package com.alnorex.weshare.widget;

import android.media.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
    
    final NativeVideoView videoView;

    PreparedListener(NativeVideoView videoView) {
        this.videoView = videoView;
    }

    public final void onPrepared(MediaPlayer mp) {
        videoView.asyncTaskCount--;
        videoView.logState();
        videoView.currentState = 2;

        if (videoView.targetState == 6) {
            videoView.setVideoURI(videoView.pendingUri);
        } else if (videoView.targetState == 8) {
            // The current state is set to 0 before stopPlayback, so the stop runs against that
            // state rather than the prepared state set just above.
            videoView.currentState = 0;
            videoView.stopPlayback();
        }else{
        videoView.videoWidth = videoView.mediaPlayer.getVideoWidth();
        videoView.videoHeight = videoView.mediaPlayer.getVideoHeight();
        // When width and height are both 0 the rest of the setup is skipped, including the client
        // callback, because the view goes back through setVideoURI and prepares again.
        if (videoView.videoWidth == 0 && videoView.videoHeight == 0) {
            // 不知道什么时候才有宽高，无限重试，尽力而为吧
        	videoView.setVideoURI(videoView.pendingUri);
        }else{
        if (videoView.mediaController != null) {
                videoView.mediaController.setEnabled(true);
        }
        int s = videoView.seekWhenReady;
        // A nonzero seekWhenReady is applied before the player is started, so playback begins at
        // that position.
        if (s != 0) {
        	videoView.seekTo(s);
        }
        videoView.requestLayout();
        videoView.invalidate();
        // Whether both dimensions are known or only one is, a target of 3 starts the player here.
        if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
            if (videoView.targetState == 3) {
            	videoView.mediaPlayer.start();
                if (videoView.controlListener != null) {
                    PlaybackListener playbackControl = videoView.controlListener;
                }
            }
        } else if (videoView.targetState == 3) {
        	videoView.mediaPlayer.start();
            if (videoView.controlListener != null) {
                PlaybackListener playbackControl = videoView.controlListener;
            }
        }

        if (videoView.preparedListener != null) {
        	videoView.preparedListener.onPrepared(videoView.mediaPlayer);
        }
        }
        }
   }
}
