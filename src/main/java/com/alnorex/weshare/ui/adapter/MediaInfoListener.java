/*
 * Hides a row's thumbnail once the player reports its first rendered frame, but only while the
 * row's player is still tagged with the same link, so a recycled row keeps its cover.
 */
package com.alnorex.weshare.ui.adapter;

import android.media.MediaPlayer;
import android.view.View;

final class MediaInfoListener implements MediaPlayer.OnInfoListener {
    final VideoListAdapter adapter;
    final VideoViewHolder holder;
    final String videoUrl;

    MediaInfoListener(VideoListAdapter videoListAdapter, VideoViewHolder videoViewHolder, String str) {
        this.adapter = videoListAdapter;
        this.holder = videoViewHolder;
        this.videoUrl = str;
    }

    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        // 3 is MEDIA_INFO_VIDEO_RENDERING_START
        if (3 == i && VideoListAdapter.isViewPlaying(this.holder, this.videoUrl)) {
            this.holder.thumbnailView.setVisibility(View.INVISIBLE);
        }
        return false;
    }
}
