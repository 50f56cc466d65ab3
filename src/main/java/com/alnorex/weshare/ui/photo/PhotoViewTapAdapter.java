package com.alnorex.weshare.ui.photo;

final class PhotoViewTapAdapter implements uk.co.senab.photoview.k {
    final PhotoPagerAdapter adapter;

    PhotoViewTapAdapter(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a() {
        // Same null check as for photo taps; with no listener, taps beside the image are dropped.
        if (adapter.listener != null) {
            adapter.listener.onAction();
        }
    }
}
