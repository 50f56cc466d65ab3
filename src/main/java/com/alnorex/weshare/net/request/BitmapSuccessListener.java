/*
 * Hands a decoded image to AppImageLoader.onGetImageSuccess under its cache key. The response must
 * be a Bitmap or the cast throws.
 */
package com.alnorex.weshare.net.request;

import android.graphics.Bitmap;

import com.android.volley.Response;

final class BitmapSuccessListener implements Response.Listener {
    final AppImageLoader loader;
    final String url;

    BitmapSuccessListener(AppImageLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    public final void onResponse(Object o) {
        loader.onGetImageSuccess(url, (Bitmap) o);
    }
}
