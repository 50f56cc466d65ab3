package com.alnorex.weshare.net.request;

import android.graphics.Bitmap;

import com.android.volley.Cache.Entry;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.ImageRequest;

public final class CachedImageRequest extends ImageRequest {

    // long expire
    public CachedImageRequest(
            String url,
            Listener<Bitmap> listener,
            int maxWidth,
            int maxHeight,
            Bitmap.Config decodeConfig,
            ErrorListener errorListener) {
        super(url, listener, maxWidth, maxHeight, decodeConfig, errorListener);

        setRetryPolicy(new LoggingRetryPolicy(this));
    }

    // the app reads and writes the disk cache by the plain url (NetworkManager), not by method + url
    @Override
    public final String getCacheKey() {
        return getOriginUrl();
    }

    @Override
    protected final Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        // ensure response cacheable
        Response<Bitmap> result = super.parseNetworkResponse(response);
        applyCacheTtl(result.cacheEntry);
        return result;
    }

    // apply a long ttl
    public static void applyCacheTtl(Entry cacheEntry) {
        if (cacheEntry != null) {
            // enforce client cached
            cacheEntry.softTtl = System.currentTimeMillis()
                    + (1L * 365 * 24 * 60 * 60 * 1000); // one year
            // no use server ttl
            cacheEntry.ttl = cacheEntry.softTtl;
        }
    }
}
