package com.alnorex.weshare.widget;

import android.support.v4.widget.StaggeredGridView;

/**
 * Declares only an empty constructor and holds no state.
 */
final class StaggeredGridRefreshHandler implements com.b.a.a.o<StaggeredGridView>
{
	StaggeredGridRefreshHandler()
	{
		
	}
}
