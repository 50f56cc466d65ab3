package com.alnorex.weshare.net;

import android.graphics.Bitmap;

import com.android.volley.Cache.Entry;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RequestQueueExtend;
import com.android.volley.Resource;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ResourceFactory;
import com.alnorex.weshare.app.MyApplication;
import com.alnorex.weshare.net.request.AppImageLoader;
import com.alnorex.weshare.net.request.BitmapLruCache;
import com.alnorex.weshare.net.request.CachedImageRequest;
import com.alnorex.weshare.net.request.InterceptingNetwork;
import com.alnorex.weshare.net.request.ObjectUrlInterceptor;
import com.alnorex.weshare.net.request.OkHttpStack;
import com.alnorex.weshare.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class NetworkManager {
	public static final String TAG = NetworkManager.class.getSimpleName();

	private static volatile NetworkManager instance = null;

	private RequestQueue requestQueue;
	public ImageLoader imageLoader;
	private BitmapLruCache bitmapCache;
	private DiskBasedCache diskCache;

	/**
	 * instance is volatile, so a thread that sees it non-null also sees a fully built manager. The
	 * inner check stops two threads from both constructing one.
	 */
	public static NetworkManager getInstance() {
		if (instance == null) {
			synchronized (NetworkManager.class) {
				if (instance == null) {
					instance = new NetworkManager();
				}
			}
		}
		return instance;
	}

	private NetworkManager() {
		// disk cache without a practical size limit
		File cacheDir = new File(FileUtils.getCacheDir());
		diskCache = new DiskBasedCache(cacheDir, Integer.MAX_VALUE);

		// reusing default resources
		Map<String, Resource> customResources
				= ResourceFactory.createDefaultResources(MyApplication.getContext());

		InterceptingNetwork network = new InterceptingNetwork(new OkHttpStack());
		network.interceptors.add(new ObjectUrlInterceptor());

		requestQueue = new RequestQueueExtend(
				diskCache,
				customResources,
				network);
		requestQueue.start();

		bitmapCache = BitmapLruCache.create(); // not disk based
		imageLoader = new AppImageLoader(requestQueue, bitmapCache); // using both bitmap & disk cache
	}

	/**
	 * Untagged requests get the shared tag, and a tag the caller set is kept.
	 */
	public final <T> void addRequest(Request<T> request) {
		if (request.getTag() == null) {
			request.setTag("WeShare"); // default tags
		}
		requestQueue.add(request);
	}

	/**
	 * Stores the file's bytes under key with no etag, empty headers and a one-year ttl, so later
	 * lookups treat the entry as fresh. A null key is ignored, and a read failure only prints its
	 * trace.
	 */
	public final void putFileToCache(String key, String path) {
		if (key != null) {
			try {
				Entry entry = new Entry();
				entry.data = org.apache.commons.io.FileUtils.readFileToByteArray(new File(path));
				entry.etag = null;
				entry.serverDate = 0;
				CachedImageRequest.applyCacheTtl(entry);
				entry.responseHeaders = new HashMap<String, String>();
				diskCache.put(key, entry);
			}
			catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public final void removeCacheEntry(String key) {
		if (key != null) {
			diskCache.remove(key);
		}
	}

	public final void removeBitmapsEndingWith(String ending) {
		if (ending != null) {
			// Loops over a snapshot copy so removals from the live cache do not disturb the
			// iteration. For example, ending "a.jpg" drops every key ending with that text.
			Map<String, Bitmap> bitmapMap = bitmapCache.snapshot();
			for (String key : bitmapMap.keySet()) {
				if (key.endsWith(ending)) {
					bitmapCache.remove(key);
				}
			}
		}
	}

	// raw cache save as file using DiskBasedCache
	public final File getCacheFile(String key) {
		return key == null ? null : diskCache.getFileForKey(key);
	}

	/**
	 * Returns null for a null key or a missing entry.
	 */
	public final byte[] getCacheBytes(String key) {
		byte[] bytes = null;
		if (key != null) {
			Entry entry = diskCache.get(key);
			if (entry != null) {
				bytes = entry.data;
			}
		}
		return bytes;
	}
}
