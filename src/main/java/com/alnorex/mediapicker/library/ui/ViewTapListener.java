package com.alnorex.mediapicker.library.ui;

/**
 * Touch listener for PhotoView
 *
 */
final class ViewTapListener implements uk.co.senab.photoview.k {

    final ImagePreviewFragment fragment;

    ViewTapListener(ImagePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        if (this.fragment.listener != null) {
            this.fragment.listener.onAction();
        }
    }
}
