/*
 * Loads a user's avatar into a VolleyImageView with a BlurBitmapProcessor attached, so one
 * download also becomes the blurred background of the header view given at construction. The
 * placeholder cover image is the view's default until a load completes.
 */
package com.alnorex.weshare.ui.comment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AvatarManager;
import com.alnorex.weshare.widget.VolleyImageView;

public class BlurredHeaderLoader {
    private final static String TAG = BlurredHeaderLoader.class.getSimpleName();
    /**
     * True until the first loadImage; every later load calls setResetBeforeLoading(false) before
     * setting the new URL.
     */
    private boolean firstLoad = true;
    Context context;
    View targetView;

    private VolleyImageView imageView;

    public BlurredHeaderLoader(Context context, VolleyImageView imageView, View headerView) {
        this.context = context;
        this.imageView = imageView;
        this.targetView = headerView;

        Bitmap defBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_cover_placeholder);
        this.imageView.setDefaultImageBitmap(defBitmap);
    }

    public final void loadImage(int avatarId) {
        if (this.imageView != null) {
            int size = this.context.getResources().getDimensionPixelSize(R.dimen.avatar_size_50dp);

            // Clearing first keeps exactly one processor registered, however many times loadImage
            // runs.
            this.imageView.clearBitmapProcessors();
            this.imageView.addBitmapProcessor(new BlurBitmapProcessor(this, size));

            String url = AvatarManager.getAvatarName(avatarId);
            if (this.firstLoad) {
                this.firstLoad = false;
            } else {
                this.imageView.setResetBeforeLoading(false);
            }
            this.imageView.setImageObject(url);
        }
    }
}
