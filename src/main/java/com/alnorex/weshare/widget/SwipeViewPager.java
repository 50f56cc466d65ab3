/*
 * ViewPager whose touch paging can be switched off with setSwipable(false). When it is off, both
 * touch hooks return false without calling ViewPager, so drags neither intercept children nor turn
 * pages.
 */
package com.alnorex.weshare.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SwipeViewPager extends ViewPager {

	private boolean swipable = true;

	public SwipeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return swipable && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return swipable && super.onTouchEvent(ev);
	}

	public void setSwipable(boolean swipable) {
		this.swipable = swipable;
	}

}
