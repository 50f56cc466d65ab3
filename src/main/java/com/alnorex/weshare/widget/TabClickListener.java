/*
 * Each tab gets its own listener holding that tab's index; a click moves the strip's pager to that
 * page.
 */
package com.alnorex.weshare.widget;

import android.view.View;

final class TabClickListener implements View.OnClickListener
{
	final PagerSlidingTabStrip strip;
	final int position;
	
	TabClickListener(PagerSlidingTabStrip strip, int position)
	{
		this.strip = strip;
		this.position = position;
	}

	@Override
	public final void onClick(View v) 
	{
		// Requires strip.pager to be set; the pager's page-change callbacks then update the strip.
		strip.pager.setCurrentItem(position);
	}
}
