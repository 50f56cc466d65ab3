/*
 * Switches one zoom page between its progress bar and its PhotoView while the image loader fetches
 * the photo. PhotoPagerAdapter creates one listener per page and passes that page's two views. A
 * load start hides the photo, and completion, failure and cancellation all restore the same end
 * state, so the bar is hidden however the load ends.
 */
package com.alnorex.weshare.ui.photo;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;

import uk.co.senab.photoview.PhotoView;

final class PhotoImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final PhotoPagerAdapter adapter;
    final PhotoView view;
    final ProgressBar bar;

    PhotoImageLoadListener(PhotoPagerAdapter adapter, PhotoView view, ProgressBar bar) {
        this.adapter = adapter;
        this.view = view;
        this.bar = bar;
    }

    /**
     * onLoadingStarted hides the photo and shows the progress bar, and onLoadingComplete reverses that. INVISIBLE keeps
     * the photo's layout space, while GONE frees the bar's.
     */
    @Override
    public void onLoadingStarted(String imageUri, View target) {
        view.setVisibility(View.INVISIBLE);
        bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View target, Bitmap loadedImage) {
        view.setVisibility(View.VISIBLE);
        bar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View target, FailReason failReason) {
        // A failure ends in the same state as a success, so the page doesn't stay on the spinner.
        view.setVisibility(View.VISIBLE);
        bar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View target) {
        // Cancellation gets the same reset as completion and failure.
        view.setVisibility(View.VISIBLE);
        bar.setVisibility(View.GONE);
    }
}
