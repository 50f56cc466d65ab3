package com.alnorex.mediapicker.library.media;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

/**
 * Bitmap displayer that fades the loaded image in over a translucent overlay.
 */
public final class FadeInBitmapDisplayer implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {

    /**
     * Fade length in milliseconds, passed to startTransition.
     */
    private int duration = 250;

    private ColorDrawable backgroundDrawable;

    /**
     * Display an overlay on the image using a predetermined theme
     * 
     * @param theme
     *            refer to {@link DisplayTheme}
     */
    public FadeInBitmapDisplayer(int theme) {
        // ARGB color strings for Color.parseColor; alpha 0x80 is 128 of 255, about half opacity.
        // Every theme other than DARK, LIGHT included, gets the white overlay.
        String color = "#80FFFFFF";
        if (theme == DisplayTheme.DARK) {
            color = "#80000000";
        }
        backgroundDrawable = new ColorDrawable(Color.parseColor(color));
    }

    /**
     * Display an overlay on the image using a color code
     */
    public FadeInBitmapDisplayer(int color, byte unused) {
        backgroundDrawable = new ColorDrawable(color);
    }

    @Override
    public final void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, com.nostra13.universalimageloader.core.assist.LoadedFrom loadedFrom) {
        imageAware.setImageBitmap(bitmap);
        ImageView view = (ImageView) imageAware.getWrappedView();
        // The overlay is layer 0 and the bitmap is layer 1, so the transition runs from overlay to
        // image.
        Drawable[] drawables = new Drawable[] { backgroundDrawable, new BitmapDrawable(view.getResources(), bitmap) };
        TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
        // With cross-fade on, the overlay fades out while the bitmap fades in, rather than staying
        // drawn beneath it.
        transitionDrawable.setCrossFadeEnabled(true);
        view.setImageDrawable(transitionDrawable);
        transitionDrawable.startTransition(duration);

    }
}
