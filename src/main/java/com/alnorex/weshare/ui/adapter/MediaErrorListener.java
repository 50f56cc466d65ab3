/*
 * Reacts to playback errors on a video row by stopping the row's player and discarding its cached
 * file, so the row falls back to its cover and loading views.
 */
package com.alnorex.weshare.ui.adapter;

import android.media.MediaPlayer;
import android.view.View;

import com.alnorex.weshare.util.FileUtils2;

final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    final VideoListAdapter adapter;
    final VideoViewHolder holder;
    final String videoPath;

    MediaErrorListener(VideoListAdapter videoListAdapter, VideoViewHolder videoViewHolder, String str) {
        this.adapter = videoListAdapter;
        this.holder = videoViewHolder;
        this.videoPath = str;
    }

    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        // -1004 is MediaPlayer.MEDIA_ERROR_IO; deleting the file at videoPath means the next bind
        // finds no cached file and does not try to play it again. Other error codes are ignored
        // here.
        if (i == -1004) {
            VideoListAdapter.stopVideo(this.holder);
            FileUtils2.deleteFileIfExists(this.videoPath);
            this.holder.thumbnailView.setVisibility(View.VISIBLE);
            this.holder.loadingView.setVisibility(View.VISIBLE);
        }
        // Returning false lets the player go on to its completion callback.
        return false;
    }
}
