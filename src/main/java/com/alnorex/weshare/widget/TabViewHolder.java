/*
 * Holds a tab's container view and icon view for its PagerSlidingTabStrip.
 */
package com.alnorex.weshare.widget;

import android.view.View;
import android.widget.ImageView;

final class TabViewHolder 
{
	final PagerSlidingTabStrip strip;
	
	View container;
	ImageView icon;
	
	TabViewHolder(PagerSlidingTabStrip strip)
	{
		this.strip = strip;
	}
}
