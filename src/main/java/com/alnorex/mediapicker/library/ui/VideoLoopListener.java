/*
 * Sets looping on the MediaPlayer once the VideoView has prepared it, so playback restarts from
 * the beginning after reaching its end.
 */
package com.alnorex.mediapicker.library.ui;

import android.media.MediaPlayer;

/**
 * Loops the video playback.
 */
final class VideoLoopListener implements MediaPlayer.OnPreparedListener {
    final VideoPreviewFragment fragment;

    VideoLoopListener(VideoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
    }
}
