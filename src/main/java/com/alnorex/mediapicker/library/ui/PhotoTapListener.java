/*
 * Passes a tap on the displayed photo to the owning fragment's listener when one is set, and
 * otherwise ignores it.
 */
package com.alnorex.mediapicker.library.ui;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Touch listener for PhotoView
 *
 */
final class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    final ImagePreviewFragment fragment;

    PhotoTapListener(ImagePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPhotoTap() {
        if (this.fragment.listener != null) {
            this.fragment.listener.onAction();
        }
    }
}
