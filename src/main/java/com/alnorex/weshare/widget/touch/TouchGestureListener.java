package com.alnorex.weshare.widget.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Single tap goes to the view's single-tap listener; double tap zooms in to 3x or back out; a drag
 * pans the zoomed image.
 */
final class TouchGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final TouchImageViewBase view;

	TouchGestureListener(TouchImageViewBase view)
	{
		this.view = view;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e)
	{
		if (view.singleTapListener != null)
		{
			view.singleTapListener.onBackRequested();
		}
		return true;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e)
	{
		view.zoomTo(view.getScale() > 1f ? 1f : 3f, e.getX(), e.getY());
		return true;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		if (view.getScale() > 1f)
		{
			view.panBy(-distanceX, -distanceY);
			view.center(true, true);
		}
		return true;
	}
}
