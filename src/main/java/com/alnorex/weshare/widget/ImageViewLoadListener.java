/*
 * Applies image-loader results to a RemoteImageView. On an error, the view's optional load
 * listener is notified and its error resource is shown. On a response, the bitmap is shown, or the
 * view's default resource while no bitmap is present. A resource id of zero means none is set. An
 * immediate response while animateOnLoad is true is deferred through a posted
 * ImageResponseRunnable.
 */
package com.alnorex.weshare.widget;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

final class ImageViewLoadListener implements ImageListener
{
	final RemoteImageView imageView;

	final boolean animateOnLoad;
	
	ImageViewLoadListener(RemoteImageView imageView) {
		this.imageView = imageView;
		this.animateOnLoad = false;
	}

	@Override
	public final void onErrorResponse(VolleyError error)
	{
		// The load listener is optional, so a null one is skipped and the error resource is still
		// applied.
		if (imageView.loadListener!= null)
		{
			imageView.loadListener.onError();
		}
		
		if (imageView.errorResId != 0)
		{
			imageView.setImageResourceTouch(imageView.errorResId);
		}
	}

	@Override
	public final void onResponse(ImageContainer response, boolean isImmediate)
	{
		// Posting defers the work until after this call returns, and the runnable calls back with
		// isImmediate false so it does not post again.
		if (isImmediate && animateOnLoad)
		{
			imageView.post(new ImageResponseRunnable(this, response));
		}
		else
		{
			// Volley's ImageLoader can report an immediate response with a null bitmap while the
			// request is still pending, so the default resource acts as a placeholder until the
			// real bitmap arrives.
			if (response.getBitmap() != null)
			{
				imageView.setImageBitmapTouch(response.getBitmap());
			}
			else if (imageView.defaultResId != 0)
			{
				imageView.setImageResourceTouch(imageView.defaultResId);
			}
		}
	}
}
