/*
 * Runs 250 ms after preparation on players without rendering-start info and hides the thumbnail,
 * reading holder and link from its owning MediaPreparedListener, only if the player still carries
 * that link.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

final class PreparedDelayRunnable implements Runnable {
    final MediaPreparedListener owner;

    PreparedDelayRunnable(MediaPreparedListener mediaPreparedListener) {
        this.owner = mediaPreparedListener;
    }

    @Override
    public final void run() {
        if (VideoListAdapter.isViewPlaying(this.owner.holder, this.owner.videoUrl)) {
            this.owner.holder.thumbnailView.setVisibility(View.INVISIBLE);
        }
    }
}
