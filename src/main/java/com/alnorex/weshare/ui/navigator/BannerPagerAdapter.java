/*
 * Supplies banner pages from the fragment's poster list. When there are at least two posters, it
 * adds a copy of the last poster before the first and a copy of the first poster after the last,
 * so the banner can wrap around. Each page view is inflated once per page index and cached in
 * fragment.bannerViews, and updateBanner uses that cache to rebind posters in place. Every
 * instantiated page is filled through fragment.bindPoster.
 */
package com.alnorex.weshare.ui.navigator;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnorex.weshare.R;
import com.alnorex.weshare.model.Poster;

final class BannerPagerAdapter extends PagerAdapter {
    final RecommendedEventsFragment fragment;

    BannerPagerAdapter(RecommendedEventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // No posters give 0 pages, one poster gives 1 page with no mirrors, and n posters give n +
        // 2 pages; for example, 3 posters give 5 pages.
        return fragment.posters.isEmpty() ? 0 : fragment.posters.size() == 1 ? 1 : fragment.posters.size() + 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int index) {
        // The cached view for this index is reused, so later rebinds reach the view that is on
        // screen.
        View slideView = fragment.bannerViews.get(index);
        if (slideView == null) {
            slideView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_image_with_title,
                    container,
                    false);
            fragment.bannerViews.put(index, slideView);
        }
        container.addView(slideView);

        // the first and last pages mirror the last and first posters for looping
        int itemIndex = 0;
        if (fragment.posters.size() == 1) {
            itemIndex = 0;
        } else if (index == 0) {
            itemIndex = fragment.posters.size() - 1;
        } else if (index == getCount() - 1) {
            itemIndex = 0;
        } else {
            itemIndex = index - 1;
        }
        Poster poster = fragment.posters.get(itemIndex);
        fragment.bindPoster(slideView, poster);
        return slideView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        // The view stays in bannerViews after removal, so it is reattached if this index is
        // instantiated again.
        container.removeView((View) obj);
    }
}
