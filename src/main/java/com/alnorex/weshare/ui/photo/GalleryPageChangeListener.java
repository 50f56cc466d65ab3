/*
 * Keeps the gallery pager away from its first and last pages by moving one step inward whenever an
 * edge page is selected.
 */
package com.alnorex.weshare.ui.photo;

import android.support.v4.view.ViewPager;

final class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
    final PhotoGallery gallery;

    GalleryPageChangeListener(PhotoGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    @Override
    public void onPageSelected(int position) {
        // Example: with 5 pages, selecting 0 moves to 1 and selecting 4 moves to 3. Middle pages
        // are left as they are.
        if (position == 0) {
            gallery.pager.setCurrentItem(position + 1);
        } else if (position == (gallery.adapter.getCount() - 1)) {
            gallery.pager.setCurrentItem(position - 1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }
}
