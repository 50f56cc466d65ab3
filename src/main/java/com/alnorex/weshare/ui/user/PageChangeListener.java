/*
 * Keeps the header's radio indicator in step with the ViewPager. When a page is selected, the
 * radio button at the same child index is checked, so the indicator needs one button for each
 * page.
 */
package com.alnorex.weshare.ui.user;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

final class PageChangeListener implements
        ViewPager.OnPageChangeListener {
    final UserMainPage page;

    PageChangeListener(UserMainPage page) {
        this.page = page;
    }

    @Override public final void onPageScrolled(
            int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override public final void onPageSelected(int index) {
        ((RadioButton) page.indicator.getChildAt(index)).setChecked(true);
    }

    @Override public final void onPageScrollStateChanged(int state) {

    }
}
