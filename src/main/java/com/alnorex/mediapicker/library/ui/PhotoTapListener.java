package com.alnorex.mediapicker.library.ui;

/**
 * Touch listener for PhotoView
 *
 */
final class PhotoTapListener implements uk.co.senab.photoview.j {

    final ImagePreviewFragment fragment;

    PhotoTapListener(ImagePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        if (this.fragment.listener != null) {
            this.fragment.listener.onAction();
        }
    }
}
