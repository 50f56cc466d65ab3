/*
 * Re-delivers an image-loader response by calling the listener again with isImmediate set to
 * false. With that flag false, the listener applies the image instead of posting another runnable.
 */
package com.alnorex.weshare.widget;

import com.android.volley.toolbox.ImageLoader.ImageContainer;

final class ImageResponseRunnable implements Runnable
{
	final ImageViewLoadListener listener;
	final ImageContainer container;
	
	ImageResponseRunnable(ImageViewLoadListener listener, ImageContainer container)
	{
		this.listener = listener;
		this.container = container;
	}

	@Override
	public final void run()
	{
		listener.onResponse(container, false);
	}
}
