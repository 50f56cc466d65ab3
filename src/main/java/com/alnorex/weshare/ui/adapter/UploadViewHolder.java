/*
 * Finds the thumbnail, progress bar, retry and remove views of one upload cell and makes the
 * thumbnail square at the adapter's thumbSize.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.widget.RoundEndProgressBar;

final class UploadViewHolder {
    final UploadGridAdapter adapter;
    final View root;
    ImageView thumb;
    RoundEndProgressBar progressBar;
    View retryView;
    View removeView;

    public UploadViewHolder(UploadGridAdapter adapter, View root) {
        this.adapter = adapter;

        this.root = root;
        thumb = (ImageView) root.findViewById(R.id.thumb);
        progressBar = (RoundEndProgressBar)root.findViewById(R.id.progressView);
        retryView = root.findViewById(R.id.retryView);
        removeView = root.findViewById(R.id.removeView);

        // Changes the existing layout params in place, so the thumb must already have them from
        // inflation; the new size takes effect at the next layout pass.
        ViewGroup.LayoutParams layoutParams = thumb.getLayoutParams();
        layoutParams.width = layoutParams.height = adapter.thumbSize;
    }
}
