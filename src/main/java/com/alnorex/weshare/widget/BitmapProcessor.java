package com.alnorex.weshare.widget;

import android.graphics.Bitmap;

/**
 * Changes a loaded bitmap before a VolleyImageView shows it.
 */
public interface BitmapProcessor
{
	public Bitmap process(Bitmap bitmap);
}
