/*
 * Passes a tap on the view around the photo to the owning fragment's listener when one is set, so
 * it acts like a tap on the photo.
 */
package com.alnorex.mediapicker.library.ui;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Touch listener for PhotoView
 *
 */
final class ViewTapListener implements PhotoViewAttacher.OnViewTapListener {

    final ImagePreviewFragment fragment;

    ViewTapListener(ImagePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewTap() {
        if (this.fragment.listener != null) {
            this.fragment.listener.onAction();
        }
    }
}
