package com.alnorex.weshare.ui.navigator;

/**
 * Jumps from a mirror page of the looping banner to the real page that shows the same poster.
 */
final class PendingPageReset implements Runnable {
    final RecommendedEventsFragment fragment;
    final int position;

    PendingPageReset(RecommendedEventsFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.pendingPageReset = null;
        fragment.bannerPager.setCurrentItem(position, false);
    }
}
