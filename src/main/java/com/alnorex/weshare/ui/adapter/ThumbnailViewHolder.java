/*
 * Holds the image view and separator of one grid cell, looked up once when the cell is inflated so
 * ImageGridAdapter can rebind the cell without searching again.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.R;
import com.alnorex.weshare.widget.VolleyImageView;

final class ThumbnailViewHolder {
    final ImageGridAdapter adapter;
    public final VolleyImageView avatarView;
    View itemView;
    public final View separatorView;

    public ThumbnailViewHolder(ImageGridAdapter imageGridAdapter, View view) {
        this.adapter = imageGridAdapter;
        this.itemView = view;
        this.avatarView = (VolleyImageView) this.itemView.findViewById(R.id.grid_thumbnail);
        this.separatorView = this.itemView.findViewById(R.id.separator);
    }
}
