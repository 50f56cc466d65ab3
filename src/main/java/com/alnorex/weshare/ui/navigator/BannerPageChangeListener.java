/*
 * Keeps the looping banner pager and its indicator dots in step. When the pager lands on a mirror
 * page at either end, it schedules a delayed jump to the matching real page and checks the dot for
 * the real poster. It shares handler and pendingPageReset with the fragment and
 * BannerTouchListener, and its scroll callbacks do nothing.
 */
package com.alnorex.weshare.ui.navigator;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class BannerPageChangeListener implements OnPageChangeListener {
    final RecommendedEventsFragment fragment;

    BannerPageChangeListener(RecommendedEventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 mirrors the last poster, so its real page is count - 2; for example, 3 posters
        // give count 5, and page 0 maps to page 3.
        if (position == 0) {
            position = fragment.bannerAdapter.getCount() - 2;
            // A second reset is not scheduled while one is still pending.
            if (fragment.pendingPageReset == null) {
                fragment.pendingPageReset = new PendingPageReset(fragment, position);
                fragment.handler.postDelayed(fragment.pendingPageReset, 900L);
            }
        } else if (position == fragment.bannerAdapter.getCount() - 1) {
            position = 1;
            if (fragment.pendingPageReset == null) {
                fragment.pendingPageReset = new PendingPageReset(fragment, position);
                fragment.handler.postDelayed(fragment.pendingPageReset, 900L);
            }
        }
        // Real pages start at 1 while dots start at 0, so page 3 checks dot 2.
        fragment.checkIndicator(position - 1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
