/*
 * Stands for ViewfinderView of a fork of the zxing Android CaptureActivity (not served): the view
 * over the camera preview; with no camera it shows nothing.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
