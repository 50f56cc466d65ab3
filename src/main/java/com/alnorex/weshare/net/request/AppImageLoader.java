/*
 * An ImageLoader whose requests are CachedImageRequest instances, so fetched images get a one-year
 * disk ttl. BitmapSuccessListener and BitmapErrorListener carry each result back to it by cache
 * key.
 */
package com.alnorex.weshare.net.request;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

public final class AppImageLoader extends ImageLoader {

    public AppImageLoader(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
    }

    /** Returns a request whose cache entry gets a long ttl. */
    @Override
    protected final Request<Bitmap> makeImageRequest(
            String requestUrl,
            int maxWidth,
            int maxHeight,
            ImageView.ScaleType scaleType,
            String cacheKey) {
        // RGB_565 uses two bytes per pixel instead of ARGB_8888's four, halving bitmap memory at
        // the cost of alpha. Both listeners get cacheKey so the result reaches the requests
        // waiting on it.
        return new CachedImageRequest(
                requestUrl,
                new BitmapSuccessListener(this, cacheKey),
                maxWidth,
                maxHeight,
                Bitmap.Config.RGB_565,
                new BitmapErrorListener(this, cacheKey));
    }

    // Redeclared so that the listeners of this package may call them.
    @Override
    protected final void onGetImageSuccess(String cacheKey, Bitmap response) {
        super.onGetImageSuccess(cacheKey, response);
    }

    @Override
    protected final void onGetImageError(String cacheKey, VolleyError error) {
        super.onGetImageError(cacheKey, error);
    }
}
