/*
 * ListView used as the inner view of a PullToRefreshListView. Drawing and touch dispatch catch an
 * IndexOutOfBoundsException and print it instead of crashing. setEmptyView is routed to the
 * wrapper, and setEmptyViewInternal gives the wrapper access to ListView's own empty-view
 * handling. The wrapper's footerContainer is added as a footer the first time an adapter is set
 * while that container exists.
 */
package com.alnorex.weshare.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class RefreshableListView extends ListView implements com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor
{
	private boolean footerAdded = false;
	
	final PullToRefreshListView refreshView;
	
	public RefreshableListView(PullToRefreshListView refreshView, Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		this.refreshView = refreshView;
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		// If drawing the children throws IndexOutOfBoundsException, the trace is printed and that
		// frame is left partly drawn.
		try
		{
			super.dispatchDraw(canvas);
		}
		catch (IndexOutOfBoundsException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// When dispatch throws, false is returned, so the event counts as not handled.
		boolean result = false;
		try
		{
			result = super.dispatchTouchEvent(ev);
		} 
		catch (IndexOutOfBoundsException e)
		{
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public void setEmptyView(View emptyView)
	{
		// The pull-to-refresh wrapper decides where the empty view is placed; overriding here
		// keeps callers of the inner list from bypassing it.
		refreshView.setEmptyView(emptyView);
	}
	
	@Override
	public void setEmptyViewInternal(View emptyView)
	{
		// The wrapper reaches ListView's own empty-view behavior through this method, since
		// setEmptyView above is redirected.
		super.setEmptyView(emptyView);
	}
	
	@Override
	public void setAdapter(ListAdapter adapter)
	{
		// The footer is added only once, before the first adapter is set
		if (refreshView.footerContainer != null && !footerAdded)
		{
			// Passing null data and false makes the footer not selectable. Older Android versions
			// reject footers added after an adapter is set, so the footer must go in before
			// super.setAdapter.
			this.addFooterView(refreshView.footerContainer, null, false);
			
			footerAdded = true;
		}
		
		super.setAdapter(adapter);
	}
}
