/*
 * Supplies the two tabs of the dynamics pager. Each page is a DynamicsListFragment created for its
 * position and the host page's userId, and is wired to the host's tab and load listeners.
 */
package com.alnorex.weshare.ui.dynamics;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alnorex.weshare.R;

/**
 * The adapter for ViewPager.
 */
final class DynamicsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Tab titles come from two string resources in tab order, and their count sets getCount.
     */
    private final String[] pageTitles;

    final NewDynamicsPage page;

    public DynamicsPagerAdapter(NewDynamicsPage page, FragmentManager fm) {
        super(fm);
        this.page = page;
        pageTitles = new String[] {
                this.page.getString(R.string.nearby_dynamics),
                this.page.getString(R.string.local_dynamics)
        };
    }

    @Override
    public final Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so
        // both listeners must be attached here before the fragment is returned.
        DynamicsListFragment fragment = DynamicsListFragment.newInstance(position, page.userId);
        fragment.tabListener = page.tabListener;
        fragment.loadListener = page.loadListener;
        return fragment;
    }

    @Override
    public final int getCount() {
        return pageTitles.length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }
}
