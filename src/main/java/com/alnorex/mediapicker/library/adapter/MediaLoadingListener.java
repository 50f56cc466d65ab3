package com.alnorex.mediapicker.library.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Loading listener
 */
final class MediaLoadingListener extends com.e.a.b.f.d {
    final MediaAdapter adapter;
    final ImageView view;

    MediaLoadingListener(MediaAdapter adapter, ImageView view) {
        super();
        this.adapter = adapter;
        this.view = view;
    }

    /**
     * A failed load keeps CENTER, the scale type set before loading began.
     */
    @Override public final void a(com.e.a.b.a.b_2 failReason) {
        this.view.setScaleType(ImageView.ScaleType.CENTER);
    }

    /**
     * A loaded bitmap fills the square cell via CENTER_CROP.
     */
    @Override public final void a(Bitmap loadedImage) {
        this.view.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
