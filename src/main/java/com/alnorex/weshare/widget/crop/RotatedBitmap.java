/*
 * Pairs a bitmap with a rotation in degrees and reports width and height as seen after that
 * rotation.
 */
package com.alnorex.weshare.widget.crop;

import android.graphics.Bitmap;

public final class RotatedBitmap {
    Bitmap bitmap;
    int rotation;

    public RotatedBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.rotation = 0;
    }

    private boolean isRotated() {
        // 90 gives 1, odd, so the sides swap; 180 gives 2, even, so they don't.
        return rotation / 90 % 2 != 0;
    }

    public final int getWidth() {
        return isRotated() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public final int getHeight() {
        return isRotated() ? bitmap.getWidth() : bitmap.getHeight();
    }
}
