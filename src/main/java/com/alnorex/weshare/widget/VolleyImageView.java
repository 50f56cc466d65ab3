package com.alnorex.weshare.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.alnorex.weshare.api.ObjectLinkCache;
import com.alnorex.weshare.net.NetworkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * ImageView that loads an http URL or an object:// path through the app's Volley image loader.
 * The default image shows while nothing is loaded, the error image (or else the default) after a
 * failed load.
 */
public class VolleyImageView extends ImageView {
	private String url;
	private ImageLoader imageLoader;
	private ImageContainer imageContainer;

	private int defaultResId;
	private Bitmap defaultBitmap;
	int errorResId;
	private int maxWidth;
	private int maxHeight;

	boolean resetBeforeLoading = true;
	boolean fadeIn = true;
	private boolean delayLoad;
	private boolean retryOnClick;
	private boolean pressEffect = true;
	boolean loadFailed;

	ToggleListener loadingListener;
	final List<BitmapProcessor> processors = new ArrayList<BitmapProcessor>();

	public VolleyImageView(Context context) {
		super(context);
	}

	public VolleyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VolleyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageUrl(String url) {
		loadImage(url, NetworkManager.getInstance().imageLoader);
	}

	/**
	 * A null id clears the image like a null URL.
	 */
	public void setImageObject(String objectId) {
		setImageUrl(objectId == null ? null : ObjectLinkCache.toObjectLink(objectId));
	}

	/**
	 * Shows a bundled drawable and drops any URL, so a late response cannot replace it.
	 */
	public void setImageLocal(int resId) {
		cancelRequest();
		url = null;
		loadFailed = false;
		setImageResource(resId);
	}

	/**
	 * An empty URL cancels any request and shows the default image. The URL already requested is
	 * not fetched again.
	 */
	public void loadImage(String url, ImageLoader loader) {
		this.url = url;
		this.imageLoader = loader;
		loadImage(false);
	}

	public void reloadImage(boolean force) {
		if (imageLoader != null) {
			loadImage(force);
		}
	}

	private void loadImage(boolean force) {
		if (TextUtils.isEmpty(url)) {
			cancelRequest();
			showDefaultImage();
			return;
		}
		if (!force && imageContainer != null && url.equals(imageContainer.getRequestUrl())) {
			return;
		}
		cancelRequest();
		loadFailed = false;
		// While loading is delayed only images already in memory are shown.
		if (delayLoad && !imageLoader.isCached(url, maxWidth, maxHeight)) {
			if (resetBeforeLoading) {
				showDefaultImage();
			}
			return;
		}
		imageContainer = imageLoader.get(url, new VolleyImageLoadListener(this), maxWidth, maxHeight);
	}

	private void cancelRequest() {
		if (imageContainer != null) {
			imageContainer.cancelRequest();
			imageContainer = null;
		}
	}

	void showDefaultImage() {
		if (defaultBitmap != null) {
			setImageBitmap(defaultBitmap);
		} else if (defaultResId != 0) {
			setImageResource(defaultResId);
		} else {
			setImageDrawable(null);
		}
	}

	/**
	 * Runs the bitmap processors in the order added, then shows the result.
	 */
	void showBitmap(Bitmap bitmap, boolean animate) {
		for (BitmapProcessor processor : processors) {
			bitmap = processor.process(bitmap);
		}
		setImageBitmap(bitmap);
		if (animate && fadeIn) {
			setAlpha(0f);
			animate().alpha(1f).setDuration(300);
		}
		if (loadingListener != null) {
			loadingListener.onEnable();
		}
	}

	void showErrorImage() {
		loadFailed = true;
		if (errorResId != 0) {
			setImageResource(errorResId);
		} else {
			showDefaultImage();
		}
		if (loadingListener != null) {
			loadingListener.onDisable();
		}
	}

	public void setDefaultImageResId(int resId) {
		defaultResId = resId;
		defaultBitmap = null;
	}

	public void setDefaultImageBitmap(Bitmap bitmap) {
		defaultBitmap = bitmap;
		defaultResId = 0;
	}

	public void setErrorImageResId(int resId) {
		errorResId = resId;
	}

	/**
	 * Largest size to decode at; 0, 0 loads the image at full size.
	 */
	public void setImageSize(int width, int height) {
		maxWidth = width;
		maxHeight = height;
	}

	/**
	 * When false, the old image stays until the new one arrives.
	 */
	public void setResetBeforeLoading(boolean reset) {
		resetBeforeLoading = reset;
	}

	public void setFadeIn(boolean fadeIn) {
		this.fadeIn = fadeIn;
	}

	/**
	 * Turning the delay off starts the load that was held back.
	 */
	public void setDelayLoad(boolean delay) {
		delayLoad = delay;
		if (!delay && imageContainer == null && !TextUtils.isEmpty(url) && imageLoader != null) {
			loadImage(false);
		}
	}

	/**
	 * After a failed load, a click loads the image again instead of reaching the click listener.
	 */
	public void setRetryOnClick(boolean retry) {
		retryOnClick = retry;
	}

	public void setEnablePressEffect(boolean enable) {
		pressEffect = enable;
	}

	public void setImageLoadingListener(ToggleListener listener) {
		loadingListener = listener;
	}

	public void addBitmapProcessor(BitmapProcessor processor) {
		processors.add(processor);
	}

	public void clearBitmapProcessors() {
		processors.clear();
	}

	@Override
	public boolean performClick() {
		if (retryOnClick && loadFailed) {
			reloadImage(true);
			return true;
		}
		return super.performClick();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (pressEffect && isPressed()) {
			setColorFilter(0x40000000, PorterDuff.Mode.SRC_ATOP);
		} else {
			clearColorFilter();
		}
	}

	/**
	 * An unfinished request is cancelled so no response reaches a detached view; it is made again
	 * on attach.
	 */
	@Override
	protected void onDetachedFromWindow() {
		if (imageContainer != null && imageContainer.getBitmap() == null) {
			cancelRequest();
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (imageContainer == null && !TextUtils.isEmpty(url) && imageLoader != null) {
			loadImage(false);
		}
	}
}
