/*
 * Hosts a swipeable three-tab pager with a tab strip, loads the messages and the users through two
 * loaders, and splits the messages among the tabs by command group. Each loader callback stores
 * its result on the fragment and calls bindTabs, which acts only once both results are present, so
 * the loaders can finish in either order. The tab listeners either rerun bindTabs or hide the
 * strip and lock the pager while messages are being selected.
 */
package com.alnorex.weshare.ui.navigator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AppMessages;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.AppMessage;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.util.ActionCallback;
import com.alnorex.weshare.util.BooleanCallback;
import com.alnorex.weshare.widget.PagerSlidingTabStrip;
import com.alnorex.weshare.widget.SwipeViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawer position 1: the messages in three tabs of MessageListFragment. The messages and the users
 * they name are loaded here and handed to each tab.
 */
public final class NotificationCenterFragment extends Fragment {
    /**
     * The AppMessages command group each tab shows: friends, system messages, events.
     */
    static final int[] tabGroups = { 1, 2, 0 };

    /**
     * Holds the int stored under ExtraKeys.userId, and both loaders are built from it.
     */
    int type;
    /**
     * Holds the string stored under ExtraKeys.email.
     */
    String tag;

    SwipeViewPager viewPager;
    PagerSlidingTabStrip tabStrip;

    BooleanCallback tabVisibilityListener = new MessageTabVisibilityListener(this);
    /**
     * Its onAction simply reruns bindTabs.
     */
    ActionCallback unreadLoadCounter = new MessageTabLoadListener(this);

    /**
     * Both stay null until their loader delivers; bindTabs checks both before doing anything.
     */
    List<AppMessage> messages;
    SparseArray<User> users;

    public static NotificationCenterFragment newInstance(int userId, String email) {
        NotificationCenterFragment fragment = new NotificationCenterFragment();
        Bundle args = new Bundle();
        args.putInt(ExtraKeys.userId, userId);
        args.putString(ExtraKeys.email, email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        type = args.getInt(ExtraKeys.userId);
        tag = args.getString(ExtraKeys.email);
        setHasOptionsMenu(true);
    }

    /** The tab on show (MessageListFragment) deletes its messages with action_delete_all. */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.notification_center, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_center, container, false);
        viewPager = (SwipeViewPager) view.findViewById(R.id.pager);
        viewPager.setAdapter(new ListTabsPagerAdapter(this, getChildFragmentManager()));
        // With three tabs, keeping two pages on each side means a tab, once created, is not
        // destroyed by swiping, so bindTabs can still find it.
        viewPager.setOffscreenPageLimit(2);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        tabStrip.setShouldExpand(true);
        tabStrip.setViewPager(viewPager);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).setTitle(R.string.title_notification_center);
        // Users and messages load separately; whichever finishes last triggers the actual binding.
        getLoaderManager().initLoader(4097, null, new MessageUserLoaderCallbacks(this));
        getLoaderManager().initLoader(4098, null, new MessageLoaderCallbacks(this));
    }

    /**
     * Gives each tab that exists the messages of its group. Tabs made later get theirs through
     * unreadLoadCounter once their list is ready.
     */
    void bindTabs() {
        if (messages == null || users == null) {
            return;
        }
        for (int i = 0; i < tabGroups.length; i++) {
            // Tabs are looked up under the tag 'android:switcher:<pager id>:<position>'. A
            // position whose fragment has not been created yet returns null and is skipped.
            Fragment tab = getChildFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + i);
            if (tab != null) {
                List<AppMessage> group = new ArrayList<AppMessage>();
                for (AppMessage message : messages) {
                    // Tab i keeps only the messages of group tabGroups[i]: tab 0 gets group 1, tab
                    // 1 gets group 2 and tab 2 gets group 0. Messages of any other group go to no
                    // tab.
                    if (AppMessages.groupOf(message) == tabGroups[i]) {
                        group.add(message);
                    }
                }
                ((MessageListFragment) tab).messages = group;
                ((MessageListFragment) tab).users = users;
                ((MessageListFragment) tab).bindUsers();
            }
        }
    }
}
