/*
 * Keeps the preview activity in step with the pager. On each page selection it records the
 * position and sets the title to a one-based counter; for example, index 2 of 10 items shows 3/10.
 * Once the menu's check button exists, it also sets the button from the selection.
 */
package com.alnorex.mediapicker.library.ui;

import android.support.v4.view.ViewPager;

import com.alnorex.mediapicker.library.model.MediaItem;

/**
 * Called whenever the current page changes.
 */
final class PreviewPageListener implements ViewPager.OnPageChangeListener {

    final MediaPreviewActivity activity;

    PreviewPageListener(MediaPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        activity.position = position;
        activity.setTitle((position + 1) + "/" + activity.items.size());
        if (activity.checkView != null) {
            final MediaItem item = activity.items.get(position);
            activity.checkView.setChecked(activity.isSelected(item));
        }
    }
}
