/*
 * Copies the player's video size into the NativeVideoView whenever it changes, reading it from the
 * player rather than the callback arguments. A new layout is requested only when both dimensions
 * are nonzero, since a 0 dimension gives nothing to size against.
 */
package com.alnorex.weshare.widget;

import android.media.MediaPlayer;

final class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
    
    final NativeVideoView videoView;

    VideoSizeChangedListener(NativeVideoView videoView) {
        this.videoView = videoView;
    }

    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i2) {
        videoView.videoWidth = mediaPlayer.getVideoWidth();
        videoView.videoHeight = mediaPlayer.getVideoHeight();
        if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
        	videoView.requestLayout();
        }
    }
}
