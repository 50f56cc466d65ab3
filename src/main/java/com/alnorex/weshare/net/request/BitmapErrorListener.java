/*
 * Passes an image request failure to AppImageLoader.onGetImageError. The url field holds the cache
 * key the loader built the listener with.
 */
package com.alnorex.weshare.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class BitmapErrorListener implements Response.ErrorListener {
    final AppImageLoader loader;
    final String url;

    BitmapErrorListener(AppImageLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        loader.onGetImageError(url, error);
    }
}
