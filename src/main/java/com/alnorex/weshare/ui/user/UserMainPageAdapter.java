/*
 * Pages the user main screen through the prebuilt views held in page.pages; each page's key object
 * is the view itself, which isViewFromObject compares by identity.
 */
package com.alnorex.weshare.ui.user;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class UserMainPageAdapter extends PagerAdapter {
    private final UserMainPage page;

    UserMainPageAdapter(UserMainPage page) {
        this.page = page;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public final int getCount() {
        return page.pages.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        View view = (View) page.pages.get(i);
        // Views are added when shown and removed on destroy, so a view must have no other parent
        // when instantiated.
        viewGroup.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) page.pages.get(i));
    }
}
