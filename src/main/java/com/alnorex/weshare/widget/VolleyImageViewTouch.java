/*
 * RemoteImageView that shows either a URL loaded through the shared NetworkManager image loader or
 * a local bitmap. Before each load, loadImage checks ObjectLinkCache. When the count for a URL
 * exceeds the size last recorded, the view is cleared and, unless ObjectLinkCache allows the URL,
 * cached bitmaps ending with it are removed so the image is fetched again. A local bitmap is
 * applied in onLayout, which is why setImageLocal requests a layout.
 */
package com.alnorex.weshare.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.alnorex.weshare.api.ObjectLinkCache;
import com.alnorex.weshare.net.NetworkManager;

public class VolleyImageViewTouch extends RemoteImageView {

	public VolleyImageViewTouch(Context context) {
		super(context);
	}

	public VolleyImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setDefaultImageResId(int defaultImageResId) {
		super.setDefaultImageResId(defaultImageResId);
		this.defaultResId2 = defaultImageResId;
	}

	@Override
	public void setErrorImageResId(int errorImageResId) {
		super.setErrorImageResId(errorImageResId);
		this.errorResId2 = errorImageResId;
	}

	private boolean useLocalImage = false;

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// While useLocalImage is set, every layout reapplies the local bitmap, or else localResId,
		// or else clears the image.
		if (useLocalImage) {
			if (this.localBitmap != null) {
				setImageBitmapTouch(localBitmap);
			} else if (localResId != 0){
				setImageResourceTouch(localResId);
			} else {
				setImageBitmapTouch(null);
			}
		}
	}

	/**
	 * 占位用,defaultResId,errorResId
	 */
	private int defaultResId2 = 0;
	private int errorResId2 = 0;

	private int localResId = 0;
	private Bitmap localBitmap;

	public void setImageLocal(int resId) {
		// A resource id is turned into an android.resource URI and loaded through the URL path
		// rather than as a local bitmap.
		String uri = "android.resource://" + getContext().getPackageName() + "/"
				+ resId;
		setImageUrl(uri);
	}

	public void setImageLocal(Bitmap bm) {
		// Any URL load is cleared first with a null URL, which also sets currentUrl to null before
		// local mode is turned on.
		setImageUrl(null);
		useLocalImage = true;
		localResId = 0;
		localBitmap = bm;
		requestLayout();// 触发onLayout以显示本地图片
	}

	@Override
	public final void loadImage(String imageUri, ImageLoader imageLoader) {
		if (imageUri != null) {
			// A new URL clears the view and takes the cached limit as its baseline; for example,
			// limit 2 and count 3 raise the baseline to 3, clear the view again and, unless the
			// URL is allowed, remove matching cached bitmaps.
			if (!imageUri.equals(currentUrl)) {
				cachedSize = ObjectLinkCache.getLimit(imageUri);
				super.loadImage(null, imageLoader);
			}
			// 检查存储大小
			int requestSize = ObjectLinkCache.getCount(imageUri);
			if (cachedSize < requestSize) {
				cachedSize = requestSize;
				if (!ObjectLinkCache.isAllowed(imageUri)) {
					NetworkManager.getInstance().removeBitmapsEndingWith(
							imageUri);
				}
				super.loadImage(null, imageLoader);
			}
		}
		currentUrl = imageUri;
		// Any loadImage call, including a null URL, leaves local mode so onLayout stops reapplying
		// the local image.
		useLocalImage = false;
		super.loadImage(imageUri, imageLoader);
	}

	private String currentUrl;
	private int cachedSize;
	

	public void setImageUrl(String imageUrl) {
		NetworkManager mgr = NetworkManager.getInstance();
		loadImage(imageUrl, mgr.imageLoader);
	}

	public void setImageObject(String objectId) {
		// A null id clears the view through the same path as a null URL.
		if (objectId == null) {
			setImageUrl(null);
		} else {
			String url = ObjectLinkCache.toObjectLink(objectId);
			setImageUrl(url);
		}
	}

}
