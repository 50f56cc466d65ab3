/*
 * Does the same forwarding as PhotoTapAdapter, but for taps on the view outside the photo, so a
 * tap on or beside the photo reaches the listener.
 */
package com.alnorex.weshare.ui.photo;

import uk.co.senab.photoview.PhotoViewAttacher;

final class PhotoViewTapAdapter implements PhotoViewAttacher.OnViewTapListener {
    final PhotoPagerAdapter adapter;

    PhotoViewTapAdapter(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap() {
        if (adapter.listener != null) {
            adapter.listener.onAction();
        }
    }
}
