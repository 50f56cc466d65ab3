/*
 * In-memory bitmap cache for ImageLoader, bounded by total bitmap size in KB rather than entry
 * count. LruCache get and put evict least recently used bitmaps once the bound is passed.
 */
package com.alnorex.weshare.net.request;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache
        extends LruCache<String, Bitmap>
        implements ImageLoader.ImageCache {
    public static final String TAG = BitmapLruCache.class.getSimpleName();

    public static BitmapLruCache create() {
        final long maxMem = Runtime.getRuntime().maxMemory();
        final int maxKb = (int) (maxMem / 1024);
        // Uses a sixth of the heap limit: with 192 MB, 196608 KB / 6 = 32768 KB.
        final int lruKb = maxKb / 6;

        return new BitmapLruCache(lruKb);
    }

    private BitmapLruCache(int sizeKb) {
        super(sizeKb);
    }

    private static int sizeInKb(Bitmap bitmap) {
        // Whole KB, rounded down, to match the constructor's unit. A 100x100 RGB_565 bitmap has
        // 200 row bytes, and 200 * 100 / 1024 = 19. Bitmaps under 1 KB count as 0.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }

    // overridden methods of LruCache

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return sizeInKb(bitmap);
    }

    @Override
    protected void entryRemoved(boolean ejected, String key, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(ejected, key, oldValue, newValue);
    }

    // implemented methods of ImageLoader.ImageCache

    @Override
    public Bitmap getBitmap(String url) {
        // call LruCache.get()
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        // call LruCache.put()
        put(url, bitmap);
    }
}
