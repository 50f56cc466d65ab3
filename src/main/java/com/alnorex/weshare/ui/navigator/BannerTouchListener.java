/*
 * Pauses the banner's automatic sliding while a finger is down on the pager and resumes it on
 * release or cancel.
 */
package com.alnorex.weshare.ui.navigator;

import android.view.MotionEvent;
import android.view.View;

final class BannerTouchListener implements View.OnTouchListener {
    final RecommendedEventsFragment fragment;

    BannerTouchListener(RecommendedEventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.stopAutoSlide();
            // A pending wrap-around jump is run at once instead of after its delay, and then it is
            // forgotten.
            if (fragment.pendingPageReset != null) {
                fragment.handler.removeCallbacks(fragment.pendingPageReset);
                fragment.handler.post(fragment.pendingPageReset);
                fragment.pendingPageReset = null;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            fragment.startAutoSlide();
        }
        // Returning false leaves the touch to the ViewPager's own swipe handling.
        return false;
    }
}
