/*
 * Inner StaggeredGridView of a PullToRefreshStaggeredGridView. The public setEmptyView is sent to
 * the wrapper. The grid's own empty-view handling is reachable only through setEmptyViewInternal.
 */
package com.alnorex.weshare.widget;

import android.content.Context;
import android.support.v4.widget.StaggeredGridView;
import android.util.AttributeSet;
import android.view.View;

final class RefreshableStaggeredGridView extends StaggeredGridView implements com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor
{
	final PullToRefreshStaggeredGridView refreshView;
	
	public RefreshableStaggeredGridView(PullToRefreshStaggeredGridView refreshView, Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		this.refreshView = refreshView;
	}

	@Override
	public void setEmptyView(View emptyView)
	{
		// The wrapper places the empty view; it reaches the grid's own behavior through
		// setEmptyViewInternal.
		refreshView.setEmptyView(emptyView);
	}
	
	@Override
	public void setEmptyViewInternal(View emptyView)
	{
		super.setEmptyView(emptyView);
	}
}
