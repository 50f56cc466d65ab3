/*
 * Runs a LetterSidebar under Robolectric through a scripted series of touch events and checks
 * which letters it reports to its StringCallback listener. The listener appends each report to a
 * list, and the test compares the list's printed form.
 */
package com.alnorex.weshare.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LetterSidebarTest {
	/**
	 * Holds every letter the listener reported, in order; toString gives the bracketed,
	 * comma-separated form that the assertion compares.
	 */
	private final List<String> letters = new ArrayList<String>();

	private void touch(LetterSidebar sidebar, int action, float y) {
		long now = SystemClock.uptimeMillis();
		// Every event gets the same down time and event time, and x = 5, which lies inside the 20
		// px wide bar; only the action and y vary.
		sidebar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, y, 0));
	}

	/**
	 * 27 letters over 270 px: 10 px each. A drag reports each letter it enters once; touches
	 * outside the bar take the first or last letter.
	 */
	@Test
	public void reportsLetterUnderFingerOncePerChange() {
		LetterSidebar sidebar = new LetterSidebar(RuntimeEnvironment.getApplication(), null);
		// Laying out by hand gives the bar its 270 px height without a parent.
		sidebar.layout(0, 0, 20, 270);
		sidebar.setOnLetterChangedListener(new StringCallback() {
			@Override
			public void onValue(String s) {
				letters.add(s);
			}
		});
		// Trace: y 15 and 18 are both in slot 1 (15 / 10 = 1), so B is reported once. At 265 the
		// slot is 26, the last letter *. At 400 the touch is below the bar and * stays, so nothing
		// new is reported. A fresh down at -30 takes A.
		touch(sidebar, MotionEvent.ACTION_DOWN, 15);
		touch(sidebar, MotionEvent.ACTION_MOVE, 18);
		touch(sidebar, MotionEvent.ACTION_MOVE, 265);
		touch(sidebar, MotionEvent.ACTION_MOVE, 400);
		touch(sidebar, MotionEvent.ACTION_UP, 400);
		touch(sidebar, MotionEvent.ACTION_DOWN, -30);
		assertEquals("[B, *, A]", letters.toString());
	}
}
