/*
 * Wraps ViewPager touch interception so that an IllegalArgumentException or
 * ArrayIndexOutOfBoundsException thrown by the superclass ends in a normal return.
 */
package com.alnorex.mediapicker.library.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that ignores exceptions thrown while intercepting touch events.
 */
public class HackyViewPager extends ViewPager {
    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            // Returning false means the pager does not intercept this event, so the event
            // continues to the child view.
            return false;
        }
    }
}
