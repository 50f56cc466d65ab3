package com.alnorex.weshare.ui.navigator;

/**
 * Moves the banner on by one page, then schedules the next slide.
 */
final class AutoSlideTask implements Runnable {
    final RecommendedEventsFragment fragment;

    AutoSlideTask(RecommendedEventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.bannerPager.setCurrentItem(fragment.bannerPager.getCurrentItem() + 1, true);
        fragment.handler.postDelayed(this, 2500L);
    }
}
