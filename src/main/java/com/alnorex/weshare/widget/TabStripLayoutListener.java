/*
 * One-shot layout listener that syncs a PagerSlidingTabStrip with its pager once a layout pass has
 * run. It unregisters itself first, so later layouts do not repeat the work. It then copies the
 * pager's current item into the strip, scrolls to that tab and refreshes the tabs.
 */
package com.alnorex.weshare.widget;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

final class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final PagerSlidingTabStrip strip;

	TabStripLayoutListener(PagerSlidingTabStrip strip)
	{
		this.strip = strip;
	}

	@SuppressLint("NewApi")
	@Override
	public final void onGlobalLayout() 
	{
		// Before API 16, only the older, deprecated removal method exists; later versions use the
		// renamed one.
		if (Build.VERSION.SDK_INT < 16)
		{
			//noinspection deprecation
			strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
		else
		{
			strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}

		// The pager's current item becomes the strip's position, because the pager may have been
		// set before the strip was laid out.
		strip.currentPosition = strip.pager.getCurrentItem();
		strip.scrollToChild(strip.currentPosition, 0);
		strip.refreshTabs();
	}
}
