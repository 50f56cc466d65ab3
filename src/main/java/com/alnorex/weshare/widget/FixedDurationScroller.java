/*
 * Scroller whose scrolls always last for the time held in its public duration field, 5000 ms
 * unless changed, whatever duration a caller asks for.
 */
package com.alnorex.weshare.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller {

	public FixedDurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public int duration = 5000;

	@Override
	public final void startScroll(int startX, int startY, int dx, int dy,
			int duration) {
		// The duration argument is ignored in favour of the field.
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public final void startScroll(int startX, int startY, int dx, int dy) {
		// The four-argument form would otherwise use Scroller's built-in default length, so it is
		// routed to the field too.
		super.startScroll(startX, startY, dx, dy, this.duration);
	}
}
