/*
 * Turns each pinch step into a zoom about the focus point: the current scale times the detector's
 * factor, which zoomTo then clamps between 1 and maxZoom.
 */
package com.alnorex.weshare.widget.touch;

import android.view.ScaleGestureDetector;

final class TouchScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
	final TouchImageViewBase view;

	TouchScaleListener(TouchImageViewBase view)
	{
		this.view = view;
	}

	@Override
	public final boolean onScale(ScaleGestureDetector detector)
	{
		view.zoomTo(view.getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		return true;
	}
}
