/*
 * A StaggeredGridView that reports its overscroll to the owning PullToRefreshStaggeredGridView
 * through the library's OverscrollHelper. The grid's own overScrollBy runs first and its result is
 * returned. In place of scrollY, the helper receives how far the first child is taller than the
 * padded content area.
 */
package com.alnorex.weshare.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.widget.StaggeredGridView;
import android.util.AttributeSet;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
final class OverScrollStaggeredGridView extends StaggeredGridView
{
	final PullToRefreshStaggeredGridView refreshView;
	
	public OverScrollStaggeredGridView(PullToRefreshStaggeredGridView refreshView, Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		this.refreshView = refreshView;
	}
	
	@Override
	protected final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent)
	{
		// Example for the value passed instead of scrollY: a first child 1500 tall in a view 1000
		// tall with 20 top and 20 bottom padding gives 1500 - 960 = 540. A shorter child gives 0
		// through Math.max, and an empty grid also gives 0.
		final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

		// The first child's height beyond the visible content area is passed instead of scrollY
		com.handmark.pulltorefresh.library.OverscrollHelper.overScrollBy(this.refreshView, deltaX, scrollX, deltaY,
				getChildCount() > 0
				? Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop())) : 0,
				isTouchEvent);

		return returnValue;
	}
}
