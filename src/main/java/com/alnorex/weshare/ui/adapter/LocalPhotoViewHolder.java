/*
 * Holds the thumbnail view of one grid cell; it is stored as the cell's tag and filled in by
 * LocalPhotoAdapter after inflation.
 */
package com.alnorex.weshare.ui.adapter;

import android.widget.ImageView;

final class LocalPhotoViewHolder {
        ImageView thumb;
        final LocalPhotoAdapter adapter;
        LocalPhotoViewHolder(LocalPhotoAdapter adapter){
            this.adapter = adapter;
        }
    }
