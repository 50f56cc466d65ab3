/*
 * Holds the child views of one media tile, found once at inflation and stored as the tile's tag
 * for reuse; the byte-taking constructor only delegates to the private one.
 */
package com.alnorex.mediapicker.library.adapter;

import android.widget.ImageView;

import uk.co.senab.photup.views.CheckableImageView;

/**
 * Media item view holder
 */
final class MediaViewHolder {
    ImageView videoIcon;
    ImageView thumbImage;
    CheckableImageView checkImage;
    CheckableImageView selector;
    final MediaAdapter adapter;

    private MediaViewHolder(MediaAdapter adapter) {
        this.adapter = adapter;
    }

    MediaViewHolder(MediaAdapter adapter, byte marker) {
        this(adapter);
    }
}
