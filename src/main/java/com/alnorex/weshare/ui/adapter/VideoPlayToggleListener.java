/*
 * Handles taps on an autoplay row's info button: if the row's player is already playing this clip
 * it reports onVideoInfoClick, otherwise it asks the adapter to start the download unless the link
 * is already recorded as downloading.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.Video;

final class VideoPlayToggleListener implements View.OnClickListener {
    final VideoListAdapter adapter;
    final VideoViewHolder holder;
    final String videoPath;
    final String videoUrl;
    final Video video;

    /**
     * VideoListAdapter passes the local file path first and the object link second, so videoUrl
     * holds the path and videoPath the link; onClick hands them to startDownload as link, then
     * path.
     */
    VideoPlayToggleListener(VideoListAdapter videoListAdapter, VideoViewHolder videoViewHolder, String str, String str2, Video video) {
        this.adapter = videoListAdapter;
        this.holder = videoViewHolder;
        this.videoUrl = str;
        this.videoPath = str2;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        if (VideoListAdapter.isPlayerPlaying(this.holder, this.videoUrl, this.videoPath)) {
            if (this.adapter.listener != null) {
                this.adapter.listener.onVideoInfoClick(this.video);
            }
        } else if (!this.adapter.downloadingUrls.contains(this.videoPath)) {
            this.adapter.startDownload(this.holder, this.videoPath, this.videoUrl);
        }
    }
}
