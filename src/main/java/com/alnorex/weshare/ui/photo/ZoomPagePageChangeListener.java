/*
 * Calls ensureLoadingView on the zoom page each time a page is selected; scroll progress and
 * scroll state changes are ignored.
 */
package com.alnorex.weshare.ui.photo;

import android.support.v4.view.ViewPager;

final class ZoomPagePageChangeListener implements ViewPager.OnPageChangeListener {
    final PhotoZoomPage page;

    ZoomPagePageChangeListener(PhotoZoomPage page) {
        this.page = page;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    @Override
    public void onPageSelected(int position) {
        // DeletePhotoDialogListener also calls this after moving the pager, so a deletion ends the
        // same way as a swipe.
        page.ensureLoadingView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }
}
