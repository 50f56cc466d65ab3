package com.alnorex.weshare.widget;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

/**
 * Fills a VolleyImageView from Volley. The first, immediate answer without a bitmap shows the
 * default image when the view resets before loading.
 */
final class VolleyImageLoadListener implements ImageListener
{
	final VolleyImageView imageView;

	VolleyImageLoadListener(VolleyImageView imageView)
	{
		this.imageView = imageView;
	}

	@Override
	public final void onErrorResponse(VolleyError error)
	{
		imageView.showErrorImage();
	}

	@Override
	public final void onResponse(ImageContainer response, boolean isImmediate)
	{
		if (response.getBitmap() != null)
		{
			imageView.showBitmap(response.getBitmap(), !isImmediate);
		}
		else if (isImmediate && imageView.resetBeforeLoading)
		{
			imageView.showDefaultImage();
		}
	}
}
