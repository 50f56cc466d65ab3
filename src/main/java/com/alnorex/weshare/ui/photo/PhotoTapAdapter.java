package com.alnorex.weshare.ui.photo;

final class PhotoTapAdapter implements uk.co.senab.photoview.j {
    final PhotoPagerAdapter adapter;

    PhotoTapAdapter(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a() {
        // The listener is optional, and taps are dropped while it is unset.
        if (adapter.listener != null) {
            adapter.listener.onAction();
        }
    }
}
