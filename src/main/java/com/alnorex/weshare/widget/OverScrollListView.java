/*
 * Wraps RefreshableListView so that overscroll at the list's edges also reaches the owning
 * PullToRefreshListView. Each overScrollBy call first does the normal ListView overscroll. It then
 * passes the deltas and scroll positions to the pull-to-refresh library's OverscrollHelper
 * together with the wrapper. overScrollBy exists from API 9, hence the Gingerbread target.
 */
package com.alnorex.weshare.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
final class OverScrollListView extends RefreshableListView
{	
	/**
	 * The same wrapper that is passed to the superclass constructor, kept here for the overscroll
	 * helper.
	 */
	final PullToRefreshListView refreshView2;
	
	public OverScrollListView(PullToRefreshListView refreshView, Context context, AttributeSet attrs)
	{
		super(refreshView, context, attrs);
		
		this.refreshView2 = refreshView;
	}
	
	@Override
	protected final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent)
	{
		// The superclass result is kept and returned unchanged, so ListView's own overscroll
		// handling is not altered by the helper call.
		final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

		com.handmark.pulltorefresh.library.OverscrollHelper.overScrollBy(this.refreshView2, deltaX, scrollX, deltaY, scrollY, isTouchEvent);

		return returnValue;
	}

}
