package com.alnorex.weshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * TextView that consumes a touch only when LinkTouchMethod found a link under it, so touches off
 * the links reach the list row beneath.
 */
public class LinkTextView extends TextView {
	boolean linkTouched;

	public LinkTextView(Context context) {
		super(context);
	}

	public LinkTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		linkTouched = false;
		super.onTouchEvent(event);
		return linkTouched;
	}
}
