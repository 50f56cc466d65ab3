/*
 * Keeps a PagerSlidingTabStrip in step with its ViewPager. Each callback first updates the strip,
 * then forwards the same arguments to the strip's optional delegatePageListener. During scrolling,
 * the strip records the position and fractional offset and redraws. When the pager goes idle, it
 * snaps to the current page, and a selected page marks its tab.
 */
package com.alnorex.weshare.widget;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener
{
	final PagerSlidingTabStrip strip;

	TabPageChangeListener(PagerSlidingTabStrip strip) {
		this.strip = strip;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
	{
		strip.currentPosition = position;
		strip.currentPositionOffset = positionOffset;
		// The offset is scaled to the current tab's width: a tab 200 wide at offset 0.25 scrolls
		// 50 pixels past its start. The position must have a tab child, or getChildAt returns
		// null.
		strip.scrollToChild(position, (int) (strip.tabsContainer.getChildAt(position).getWidth() * positionOffset));

		strip.invalidate();

		// Forwarded after the strip has updated, so the delegate sees the strip already in its new
		// state.
		if (strip.delegatePageListener != null) 
		{
			strip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) 
	{
		if (state == ViewPager.SCROLL_STATE_IDLE) 
		{
			// Idle resets the fractional scroll so the strip rests on the current tab with zero
			// extra offset.
			strip.scrollToChild(strip.pager.getCurrentItem(), 0);
		}

		if (strip.delegatePageListener != null) 
		{
			strip.delegatePageListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public final void onPageSelected(int position) 
	{
		strip.selectTab(position);
		if (strip.delegatePageListener != null) 
		{
			strip.delegatePageListener.onPageSelected(position);
		}
	}
}
