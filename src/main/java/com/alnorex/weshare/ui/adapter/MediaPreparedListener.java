/*
 * Called when a row's player has prepared its file; it starts playback only if the row's player is
 * still tagged with the same link. On players without rendering-start info it also schedules a
 * PreparedDelayRunnable to hide the cover shortly after.
 */
package com.alnorex.weshare.ui.adapter;

import android.media.MediaPlayer;

import com.alnorex.weshare.widget.BaseVideoView;

final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoListAdapter adapter;
    final boolean autoStart;
    final VideoViewHolder holder;
    final BaseVideoView player;
    final String videoUrl;

    MediaPreparedListener(VideoListAdapter videoListAdapter, VideoViewHolder videoViewHolder, String str, BaseVideoView baseVideoView, boolean z) {
        this.adapter = videoListAdapter;
        this.holder = videoViewHolder;
        this.videoUrl = str;
        this.player = baseVideoView;
        this.autoStart = z;
    }

    public final void onPrepared(MediaPlayer mediaPlayer) {
        // A recycled row now tagged with another link must not start this clip.
        if (VideoListAdapter.isViewPlaying(this.holder, this.videoUrl)) {
            this.player.start();
        }
        // autoStart carries whether the player supports rendering-start info; when it does not,
        // the cover is hidden 250 ms after preparing instead of by MediaInfoListener.
        if (!this.autoStart) {
            this.player.postDelayed(new PreparedDelayRunnable(this), 250);
        }
    }
}
