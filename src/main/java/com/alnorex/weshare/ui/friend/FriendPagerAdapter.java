/*
 * Feeds the RecommendFriends pager two tabs, whose count and titles both come from titleIds. Each
 * tab is a ContactListFragment for the page's userId.
 */
package com.alnorex.weshare.ui.friend;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alnorex.weshare.R;
import com.alnorex.weshare.ui.common.ContactListFragment;

/**
 * Tabs of RecommendFriends: one user list per title, in title order.
 */
final class FriendPagerAdapter extends FragmentPagerAdapter {
    private final int[] titleIds = { R.string.contact_recommend, R.string.contact_nearby };
    final RecommendFriends friends;

    FriendPagerAdapter(RecommendFriends friends, FragmentManager fm) {
        super(fm);
        this.friends = friends;
    }

    @Override
    public final Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when a tab's fragment is not already held by the
        // fragment manager; the title id also tells the fragment which list it is.
        return ContactListFragment.newInstance(friends.userId, titleIds[position]);
    }

    @Override
    public final int getCount() {
        return titleIds.length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return friends.getString(titleIds[position]);
    }
}
