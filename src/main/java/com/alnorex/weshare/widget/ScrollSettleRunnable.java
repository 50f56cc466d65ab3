/*
 * Posted task that checks whether a ScrollViewForPhotoWall has stopped scrolling. It compares the
 * current scrollY with scrollState, the position recorded at the previous check. When the two are
 * equal, the check ends and nothing is reposted. Otherwise it records the new position and posts
 * the view's scrollCheckTask again.
 */
package com.alnorex.weshare.widget;

final class ScrollSettleRunnable implements Runnable
{
	final ScrollViewForPhotoWall scrollView;
	
	ScrollSettleRunnable(ScrollViewForPhotoWall scrollView)
	{
		this.scrollView = scrollView;
	}

	@Override
	public final void run()
	{
		int l = scrollView.getScrollY();
		// Example: scrollState 400 and a current scrollY of 450 give -50, so the view is still
		// moving.
		int d = scrollView.scrollState - l;

		if (d == 0)
		{
			if (scrollView.scrollStoppedListener != null)
			{
				ScrollStateListener listener = scrollView.scrollStoppedListener;
			}
		}
		else
		{
			// Still scrolling: remember the position and check again later
			scrollView.scrollState = scrollView.getScrollY();
			// maxPullDistance is used as the delay in milliseconds before the next comparison.
			scrollView.postDelayed(scrollView.scrollCheckTask,
					scrollView.maxPullDistance);
		}
	}
}
