/*
 * Drives the image preview's loading state through the Universal Image Loader callbacks. When
 * loading starts, the photo view is hidden and the progress bar shown, and completion reverses
 * both. An out-of-memory failure clears the shared loader's memory cache and requests garbage
 * collection.
 */
package com.alnorex.mediapicker.library.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.alnorex.mediapicker.library.media.ImageLoaderHelper;

/**
 * Toggles the progress bar while the image loads and clears the loader's caches on a failed load.
 *
 */
final class ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final ImagePreviewFragment fragment;
    /**
     * The only constructor sets this to false, so the out-of-memory cleanup below is not
     * suppressed.
     */
    final boolean suppressErrors;

    ImageLoadListener(ImagePreviewFragment fragment) {
        this.fragment = fragment;
        this.suppressErrors = false;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        fragment.photoView.setVisibility(View.INVISIBLE);
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        fragment.photoView.setVisibility(View.VISIBLE);
        fragment.progressBar.setVisibility(View.GONE);

        final int width = loadedImage.getWidth();
        final int height = loadedImage.getHeight();
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Other failure types leave the views untouched, so the progress bar shown at the start
        // stays visible.
        if (!suppressErrors && failReason.getType() == FailReason.FailType.OUT_OF_MEMORY) {
            final ImageLoader imageLoader = ImageLoaderHelper.getInstance();
            imageLoader.clearMemoryCache();
            System.gc();
        }
    }
}
