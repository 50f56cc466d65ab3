/*
 * Sets a thumbnail's scale type when its load ends: CENTER_CROP on success to fill the square
 * tile, CENTER on failure so the placeholder stays unscaled and centred.
 */
package com.alnorex.mediapicker.library.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Loading listener
 */
final class MediaLoadingListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final MediaAdapter adapter;
    final ImageView view;

    MediaLoadingListener(MediaAdapter adapter, ImageView view) {
        super();
        this.adapter = adapter;
        this.view = view;
    }

    @Override public final void onLoadingFailed(String imageUri, android.view.View v, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        this.view.setScaleType(ImageView.ScaleType.CENTER);
    }

    @Override public final void onLoadingComplete(String imageUri, android.view.View v, Bitmap loadedImage) {
        this.view.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
