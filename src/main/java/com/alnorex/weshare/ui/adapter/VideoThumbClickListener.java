/*
 * Forwards a tap to the VideoListAdapter listener's onVideoThumbClick with the bound video;
 * VideoListAdapter attaches it to the author avatar. Does nothing while no listener is set.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.Video;

final class VideoThumbClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;
    final Video video;

    VideoThumbClickListener(VideoListAdapter videoListAdapter, Video video) {
        this.adapter = videoListAdapter;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onVideoThumbClick(this.video);
        }
    }
}
