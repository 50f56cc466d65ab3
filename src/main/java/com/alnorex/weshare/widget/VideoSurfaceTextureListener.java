/*
 * Ties the NativeVideoView's player to its TextureView surface. When the surface becomes available
 * it is stored and the video is opened. When it is destroyed, playback stops, the surface
 * reference is dropped, any controller is hidden and the player is released.
 */
package com.alnorex.weshare.widget;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

final class VideoSurfaceTextureListener implements TextureView.SurfaceTextureListener {

    final NativeVideoView videoView;

    VideoSurfaceTextureListener(NativeVideoView videoView) {
        this.videoView = videoView;
    }

    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int i, int i2) {
        videoView.logState();
        videoView.surfaceTexture = surface;
        videoView.openVideo();
    }

    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int i, int i2) {
        videoView.logState();
        // The surface size is stored, and playback starts, after any pending seek, only with a
        // player present, target state 3 and a surface exactly matching the video size.
        videoView.videoSarNum = i;
        videoView.videoSarDen = i2;
        boolean isValidState = videoView.targetState == 3;
        boolean isDimensionsMatch = videoView.videoWidth == i && videoView.videoHeight == i2;
        if (videoView.mediaPlayer != null && isValidState && isDimensionsMatch) {
            if (videoView.seekWhenReady != 0) {
                videoView.seekTo(videoView.seekWhenReady);
            }
            videoView.start();
        }
    }

    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        videoView.logState();
        videoView.stopPlaybackInternal();
        videoView.surfaceTexture = null;
        if (videoView.mediaController != null) {
            videoView.mediaController.hide();
        }
        videoView.releaseMediaPlayer();
        // Returning true lets TextureView release the SurfaceTexture itself once this callback
        // ends.
        return true;
    }

    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {}
}
