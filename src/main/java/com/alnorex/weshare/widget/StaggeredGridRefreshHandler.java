/*
 * Receives refresh callbacks for a StaggeredGridView and takes no action on them.
 */
package com.alnorex.weshare.widget;

import android.support.v4.widget.StaggeredGridView;

final class StaggeredGridRefreshHandler implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<StaggeredGridView>
{
	StaggeredGridRefreshHandler()
	{
		
	}

	@Override
	public final void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<StaggeredGridView> refreshView)
	{
	}
}
