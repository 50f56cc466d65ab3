/*
 * Touch-enabled image view that loads a network image through a Volley ImageLoader. loadImage
 * keeps the ImageContainer of the current request. A repeated call for the same URL is then
 * ignored, a different URL cancels the old request first, and an empty URL cancels it and shows
 * the default image. Detaching from the window also cancels the request and clears the bitmap.
 */
package com.alnorex.weshare.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.alnorex.weshare.widget.touch.TouchBitmap;
import com.alnorex.weshare.widget.touch.TouchImageViewBase;

/**
 * 带有网络图片加载功能的ImageView
 */
public class RemoteImageView extends TouchImageViewBase {
	private String url;
	OnLoadErrorListener loadListener;
	private ImageLoader imageLoader;
	private ImageContainer imageContainer;

	public RemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RemoteImageView(Context paramContext) {
		super(paramContext);
	}

	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}

	public void setImageBitmapTouch(Bitmap paramBitmap) {
		setImageTouchBitmap(new TouchBitmap(paramBitmap, 0), true);
		if (paramBitmap != null && loadListener != null) {
			loadListener.onError();
		}
	}

	public void loadImage(String paramUrl, ImageLoader mLoader) {
		this.url = paramUrl;
		this.imageLoader = mLoader;
		// Null and "" are handled alike by TextUtils.isEmpty, which is how callers clear the view.
		if (TextUtils.isEmpty(this.url)) {
			if (imageContainer != null) {
				imageContainer.cancelRequest();
				imageContainer = null;
			}
			showDefaultImage();
		} else {
			// A container already holding this URL means the request is pending or done, so the
			// method returns early without restarting it.
			if (imageContainer!=null&&(imageContainer.getRequestUrl() != null)) {
				if (imageContainer.getRequestUrl().equals(this.url)) {
					return;
				}
				// Update the ImageView content
				imageContainer.cancelRequest();
				showDefaultImage();
			}

			// A maximum width and height of 0 ask Volley for the image at its full size; the
			// listener is built around this view.
			imageContainer = mLoader.get(this.url, new ImageViewLoadListener(
					this), 0, 0);
		}
	}

	private void showDefaultImage() {
		// A defaultResId of 0 means no default resource was set, so the image is cleared instead.
		if (this.defaultResId != 0) {
			setImageResourceTouch(this.defaultResId);
		} else {
			setImageBitmapTouch(null);
		}
	}

	protected void onDetachedFromWindow() {
		if (imageContainer != null) {
			imageContainer.cancelRequest();
			setImageBitmapTouch(null);
			imageContainer = null;
		}
		super.onDetachedFromWindow();
	}

	public void setImageResourceTouch(int paramInt) {
		// The resource is decoded synchronously on the calling thread before being shown.
		setImageBitmapTouch(BitmapFactory.decodeResource(getResources(),
				paramInt));
	}

	/**
	 * 加载前显示的图片
	 */
	int defaultResId;
	/**
	 * 加载失败显示的图片
	 */
	int errorResId;

	public void setDefaultImageResId(int defaultImage) {
		this.defaultResId = defaultImage;
	}

	public void setErrorImageResId(int errorImage) {
		this.errorResId = errorImage;
	}

	public void setOnImagePreparedListener(OnLoadErrorListener listener) {
		this.loadListener = listener;
	}
}
