/*
 * Checks that the launcher intent resolves to Splash, and that paging the guide checks the
 * matching indicator radio button. It checks that the last page's open button starts Login and
 * finishes Splash. It then checks that a second launch goes straight to Login.
 */
package com.alnorex.weshare.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.alnorex.weshare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void firstRunGuideOpensLoginAndLaterRunsSkipIt() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Splash.class.getName(), launch.getComponent().getClassName());

		Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
		ViewPager pager = (ViewPager) splash.findViewById(R.id.splash_pager);
		// Pages 1 to 3: the indicator child at the pager's index becomes checked.
		for (int page = 1; page < 4; page++) {
			pager.setCurrentItem(page);
			assertTrue(((RadioButton) splash.indicatorGroup.getChildAt(page)).isChecked());
		}
		splash.pages.get(3).findViewById(R.id.splash_open_button).performClick();
		assertEquals(Login.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// A second Splash built on the same launch intent starts Login without the guide being
		// clicked through.
		Splash second = Robolectric.buildActivity(Splash.class, launch).setup().get();
		assertEquals(Login.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
	}
}
