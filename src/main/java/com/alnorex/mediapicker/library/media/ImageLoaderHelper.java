package com.alnorex.mediapicker.library.media;

import android.content.Context;

import com.e.a.b.e_2;
import com.e.a.b.f_2;
import com.e.a.b.g_2;
import com.e.a.b.i;

import java.io.File;

public class ImageLoaderHelper extends f_2 {

    public static final String TAG = ImageLoaderHelper.class.getSimpleName();
    private static volatile ImageLoaderHelper instance = null;

    /**
     * Double-checked locking: the volatile field publishes a fully built instance to other
     * threads, and the local copy saves a second volatile read.
     */
    public static ImageLoaderHelper getInstance() {
        ImageLoaderHelper localInstance = instance;
        if (localInstance == null) {
            synchronized (ImageLoaderHelper.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new ImageLoaderHelper();
                }
            }
        }
        return localInstance;
    }

    /**
     * Initialize the image loader with a small thread pool and a disk cache in the cache directory
     * if the image loader has not been initialized yet.
     *
     * @param context The context object.
     */
    public final void initialize(Context context) {
        if (b == null) {
            File cacheDir = null;
            try {
                cacheDir = com.e.a.c.h.a(context, true);
                i imageBuilder = new i(context);
                // thread pool size
                if (imageBuilder.c != null || imageBuilder.d != null) {
                    com.e.a.c.e.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
                }
                // Set before the defaults below, because both executors are built from g, h_2 and
                // j.
                imageBuilder.g = 3;
                // thread priority
                if (imageBuilder.c != null || imageBuilder.d != null) {
                    com.e.a.c.e.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
                }
                imageBuilder.h_2 = 4;
                // disk cache in the cache directory
                com.e.a.a.a.a.b_2 diskCache = new com.e.a.a.a.a.b_2(cacheDir);
                if (imageBuilder.l > 0L || imageBuilder.m > 0) {
                    com.e.a.c.e.c("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
                }
                if (imageBuilder.p != null) {
                    com.e.a.c.e.c("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
                }
                // With o already set, the default disk cache block below is skipped, so l, m and p
                // are not used for it.
                imageBuilder.o = diskCache;
                // fill the remaining settings with defaults
                if (imageBuilder.c == null) {
                    imageBuilder.c = com.e.a.b.a_2.a(imageBuilder.g, imageBuilder.h_2, imageBuilder.j);
                } else {
                    imageBuilder.e = true;
                }
                if (imageBuilder.d == null) {
                    imageBuilder.d = com.e.a.b.a_2.a(imageBuilder.g, imageBuilder.h_2, imageBuilder.j);
                } else {
                    imageBuilder.f = true;
                }
                if (imageBuilder.o == null) {
                    if (imageBuilder.p == null) {
                        imageBuilder.p = new com.e.a.a.a.b.b_2();
                    }
                    imageBuilder.o = com.e.a.b.a_2.a(imageBuilder.b, imageBuilder.p, imageBuilder.l, imageBuilder.m);
                }
                if (imageBuilder.n == null) {
                    int memoryCacheSize = imageBuilder.k;
                    // A k of 0 means one eighth of the maximum heap, e.g. a 256 MB heap gives a 32
                    // MB cache.
                    int cacheSize = memoryCacheSize == 0 ? (int) (Runtime.getRuntime().maxMemory() / 8L) : memoryCacheSize;
                    imageBuilder.n = new com.e.a.a.b.a.b_2(cacheSize);
                }
                // Placed after n is set so the wrapper always wraps the final cache.
                if (imageBuilder.i) {
                    imageBuilder.n = new com.e.a.a.b.a.a_2(imageBuilder.n, new com.e.a.c.g());
                }
                if (imageBuilder.q == null) {
                    imageBuilder.q = new com.e.a.b.d.a_2(imageBuilder.b);
                }
                if (imageBuilder.r == null) {
                    imageBuilder.r = new com.e.a.b.b.a_2(imageBuilder.t);
                }
                if (imageBuilder.s == null) {
                    imageBuilder.s = new e_2().a();
                }

                a(new g_2(imageBuilder, (byte) 0));
            } catch (Exception e) {
            }
        }
    }

}
