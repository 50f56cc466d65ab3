/*
 * Clears the badge on whichever tab NewDynamicsPage's pager selects, so a tab's new-items marker
 * goes once the tab is chosen; scroll callbacks are ignored.
 */
package com.alnorex.weshare.ui.dynamics;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewDynamicsPage page;

    TabPageChangeListener(NewDynamicsPage value) {
        page = value;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        page.setTabBadge(position, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
