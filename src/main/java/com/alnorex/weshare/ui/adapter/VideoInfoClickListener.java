/*
 * Forwards a tap on a row's info button to the VideoListAdapter listener's onVideoInfoClick with
 * the bound video; nothing happens while no listener is set.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.Video;

final class VideoInfoClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;
    final Video video;

    VideoInfoClickListener(VideoListAdapter videoListAdapter, Video video) {
        this.adapter = videoListAdapter;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onVideoInfoClick(this.video);
        }
    }
}
