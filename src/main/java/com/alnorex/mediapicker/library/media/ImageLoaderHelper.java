package com.alnorex.mediapicker.library.media;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ImageLoaderHelper extends ImageLoader {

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
        if (!isInited()) {
            File cacheDir = null;
            try {
                cacheDir = StorageUtils.getCacheDirectory(context, true);
                ImageLoaderConfiguration.Builder imageBuilder = new ImageLoaderConfiguration.Builder(context);
                // thread pool size
                imageBuilder.threadPoolSize(3);
                // thread priority
                imageBuilder.threadPriority(4);
                // disk cache in the cache directory
                imageBuilder.diskCache(new UnlimitedDiscCache(cacheDir));
                // fill the remaining settings with defaults
                init(imageBuilder.build());
            } catch (Exception e) {
            }
        }
    }

}
