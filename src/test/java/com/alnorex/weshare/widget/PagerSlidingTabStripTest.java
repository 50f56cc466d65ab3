/*
 * Builds a two-page ViewPager titled tab0 and tab1 and attaches a PagerSlidingTabStrip to it under
 * Robolectric. It then inspects the strip's tabsContainer children to check how a tab click and
 * the two-argument a call change the pager and the tab views.
 */
package com.alnorex.weshare.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alnorex.weshare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagerSlidingTabStripTest {

	/**
	 * A tap on a tab turns the pager to its page and marks that tab's title; the prompt dot is
	 * shown on one tab only.
	 */
	@Test
	public void tabTapSelectsPageAndPromptIsPerTab() {
		Application app = RuntimeEnvironment.getApplication();
		ViewPager pager = new ViewPager(app);
		// A minimal adapter: each page is a bare View that is added to the container and also
		// serves as its own key, so isViewFromObject compares by identity.
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = new View(container.getContext());
				container.addView(page);
				return page;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return "tab" + position;
			}
		});
		PagerSlidingTabStrip strip = new PagerSlidingTabStrip(app, null);
		strip.a();
		strip.setViewPager(pager);
		// Each tab is read as a FrameLayout whose child 0 is the title TextView and whose child 1
		// is the view whose visibility the final assertions check.
		FrameLayout second = (FrameLayout) strip.tabsContainer.getChildAt(1);

		second.performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(app.getResources().getColor(R.color.tab_strip_text_selected),
				((TextView) second.getChildAt(0)).getCurrentTextColor());

		strip.a(1, true);
		assertEquals(View.VISIBLE, second.getChildAt(1).getVisibility());
		assertEquals(View.GONE, ((FrameLayout) strip.tabsContainer.getChildAt(0)).getChildAt(1).getVisibility());
	}
}
