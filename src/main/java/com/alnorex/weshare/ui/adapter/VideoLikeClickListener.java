/*
 * Forwards a tap on a row's like button to the VideoListAdapter listener's onVideoLikeClick with
 * the bound video; nothing happens while no listener is set.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.Video;

final class VideoLikeClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;
    final Video video;

    VideoLikeClickListener(VideoListAdapter videoListAdapter, Video video) {
        this.adapter = videoListAdapter;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onVideoLikeClick(this.video);
        }
    }
}
