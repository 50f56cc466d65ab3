package com.alnorex.weshare.ui.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventListFragmentTest {

	/** With 11 ids and one page of 10 requested, the 11th id still has a page to load. */
	@Test
	public void anIdLeftPastTheLastPageCanStillBeLoaded() {
		EventListFragment fragment = new EventListFragment();
		fragment.events = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11);
		fragment.offset = 10;
		assertTrue(fragment.canRefresh());
		fragment.offset = 11;
		assertFalse(fragment.canRefresh());
	}
}
