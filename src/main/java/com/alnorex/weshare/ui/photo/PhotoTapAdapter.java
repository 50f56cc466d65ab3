/*
 * Forwards a tap on the photo image to the pager adapter's listener. It reads the field at tap
 * time, so a listener set later still takes effect.
 */
package com.alnorex.weshare.ui.photo;

import uk.co.senab.photoview.PhotoViewAttacher;

final class PhotoTapAdapter implements PhotoViewAttacher.OnPhotoTapListener {
    final PhotoPagerAdapter adapter;

    PhotoTapAdapter(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPhotoTap() {
        if (adapter.listener != null) {
            adapter.listener.onAction();
        }
    }
}
