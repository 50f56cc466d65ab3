package com.alnorex.weshare.net.request;

import android.graphics.Bitmap;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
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
            String cacheKey) {
        return new CachedImageRequest(
                requestUrl,
                new BitmapSuccessListener(this, cacheKey),
                maxWidth,
                maxHeight,
                Bitmap.Config.RGB_565,
                new BitmapErrorListener(this, cacheKey));
    }
}
