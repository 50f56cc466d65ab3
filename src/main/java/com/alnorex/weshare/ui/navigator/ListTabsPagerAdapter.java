/*
 * Backs the notification center's three tabs with MessageListFragment pages. Each tab has a title.
 * getItem passes the tab position as the list type, along with the host fragment's type and tag.
 * It also wires each new page to the refresh controller and load callback held by
 * NotificationCenterFragment.
 */
package com.alnorex.weshare.ui.navigator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alnorex.weshare.R;

final class ListTabsPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;
    final NotificationCenterFragment fragment;

    public ListTabsPagerAdapter(NotificationCenterFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;

        // The array length fixes the tab count, and its order maps positions 0, 1 and 2 to the
        // personal, system and appealing tabs.
        titles = new String[] { fragment.getString(R.string.tab_title_personal),
                fragment.getString(R.string.tab_title_system), fragment.getString(R.string.tab_title_appealing) };
    }

    @Override
    public Fragment getItem(int position) {
        MessageListFragment instance = MessageListFragment.newInstance(position, fragment.type, fragment.tag);
        // Both hooks are set on every page created here. MessageListFragment calls loadCallback in
        // onActivityCreated, and calls refreshController when selection mode starts and ends.
        instance.refreshController = fragment.tabVisibilityListener;
        instance.loadCallback = fragment.unreadLoadCounter;
        return instance;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
