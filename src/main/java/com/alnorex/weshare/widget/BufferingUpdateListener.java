/*
 * Forwards MediaPlayer buffering progress to the owning NativeVideoView. It records the latest
 * percentage in the view's bufferPercent field, then passes the callback on to the client
 * buffering listener if one is set.
 */
package com.alnorex.weshare.widget;

import android.media.MediaPlayer;

final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    
    final NativeVideoView videoView;

    BufferingUpdateListener(NativeVideoView videoView) {
        this.videoView = videoView;
    }

    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        videoView.bufferPercent = percent;
        if (videoView.bufferingListener != null) {
            videoView.bufferingListener.onBufferingUpdate(mp, percent);
        }
    }
}
