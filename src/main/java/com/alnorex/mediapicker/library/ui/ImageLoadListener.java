package com.alnorex.mediapicker.library.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.e.a.b.f_2;
import com.alnorex.mediapicker.library.media.ImageLoaderHelper;

/**
 * Toggles the progress bar while the image loads and clears the loader's caches on a failed load.
 *
 */
final class ImageLoadListener extends com.e.a.b.f.d {

    final ImagePreviewFragment fragment;
    final boolean suppressErrors;

    ImageLoadListener(ImagePreviewFragment fragment) {
        this.fragment = fragment;
        this.suppressErrors = false;
    }

    @Override
    public final void a() {
        fragment.photoView.setVisibility(View.INVISIBLE);
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void a(Bitmap loadedImage) {
        fragment.photoView.setVisibility(View.VISIBLE);
        fragment.progressBar.setVisibility(View.GONE);

        final int width = loadedImage.getWidth();
        final int height = loadedImage.getHeight();
    }

    @Override
    public final void a(com.e.a.b.a.b_2 failReason) {
        // The constructor fixes suppressErrors to false, so only the failure reason decides
        // whether the caches are cleared.
        if (!suppressErrors && failReason.a == com.e.a.b.a.c.d) {
            final f_2 imageLoader = ImageLoaderHelper.getInstance();
            imageLoader.a();
            imageLoader.b.n.b();
            // After the caches are dropped, asks the VM to reclaim memory. This is only a hint.
            System.gc();
        }
    }
}
