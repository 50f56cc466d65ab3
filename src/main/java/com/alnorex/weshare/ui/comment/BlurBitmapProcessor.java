/*
 * Turns each decoded bitmap for a BlurredHeaderLoader into two results: a blurred middle band set
 * as the background of the loader's target view, when there is one, and a circular, bordered copy
 * that is returned for display. It reads the loader's context and targetView at processing time.
 */
package com.alnorex.weshare.ui.comment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.alnorex.weshare.util.ImageUtils;
import com.alnorex.weshare.util.StackBlur;
import com.alnorex.weshare.widget.BitmapProcessor;

final class BlurBitmapProcessor implements BitmapProcessor {
    final BlurredHeaderLoader loader;

    final int effectiveAvatarSize;

    BlurBitmapProcessor(BlurredHeaderLoader loader, int effectiveAvatarSize) {
        this.loader = loader;
        this.effectiveAvatarSize = effectiveAvatarSize;
    }

    @Override
    public final Bitmap process(Bitmap bitmap) {
        try {
            if (bitmap != null) {
                if (this.loader.targetView != null) {
                    int w = bitmap.getWidth();
                    int h = Math.min((int) (0.4 * ((double) w)), bitmap.getHeight());    // crop the vertically centered band, 40% of the width high, at most the full height
                    // For a 500x800 bitmap, h is 200 and y is 300. h never exceeds the image height,
                    // so y is never negative.
                    int y = (bitmap.getHeight() - h) / 2;
                    Bitmap croppedBitmap = StackBlur.stackBlur(Bitmap.createBitmap(bitmap, 0, y, w, h));
                    BitmapDrawable drawable = new BitmapDrawable(this.loader.context.getResources(), croppedBitmap);
                    // setBackground exists only from API 16, so older devices use
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT < 16) {
                        this.loader.targetView.setBackgroundDrawable(drawable);
                    } else {
                        this.loader.targetView.setBackground(drawable);
                    }
                }

                // The border color is sampled from the whole uncropped image, before
                // toCircleBitmap replaces it.
                int borderColor = ImageUtils.getDominantColor(bitmap);
                bitmap = ImageUtils.toCircleBitmap(bitmap);
                bitmap = ImageUtils.toRoundedBitmapWithBorder(bitmap, this.effectiveAvatarSize, borderColor);
            }
        } catch (Exception e) {
            // An exception is only logged, and the method then returns whatever bitmap held when
            // it was thrown: the input or a partly processed copy.
            e.printStackTrace();
        }
        return bitmap;
    }
}
