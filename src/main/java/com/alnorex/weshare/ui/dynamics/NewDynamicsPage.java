/*
 * Shows new dynamics for the intent's user in two swipeable tabs, one per group as mapped by
 * groupToTab. Three loaders, for users, events and unread dynamics, feed the tab fragments, which
 * showProgressDialog finds by tag. Each dynamics load picks the first non-empty tab on the first
 * load and badges tabs whose count grew. While resumed, the page turns dynamics notifications off;
 * on destroy, it marks the last loaded dynamics read.
 */
package com.alnorex.weshare.ui.dynamics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.MenuItem;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AppDynamicStore;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.AppDynamic;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.util.ActionCallback;
import com.alnorex.weshare.util.BooleanCallback;
import com.alnorex.weshare.util.messaging.NotificationHelper;
import com.alnorex.weshare.widget.PagerSlidingTabStrip;
import com.alnorex.weshare.widget.SwipeViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.List;

public class NewDynamicsPage extends BaseActivity {
    private static final String logTag = NewDynamicsPage.class.getSimpleName();

    /**
     * Maps a dynamic's group to its tab index; any group not put here reads as 0.
     */
    static final SparseIntArray groupToTab = new SparseIntArray();

    static {
        groupToTab.put(0, 0);
        groupToTab.put(1, 1);
    }

    int userId;

    SwipeViewPager viewPager;
    PagerSlidingTabStrip tabStrip;

    /**
     * Per-tab counts from the previous dynamics load, which updateTabCounts compares against when
     * deciding badges.
     */
    private int[] tabCounts = new int[2];
    private boolean[] tabBadges = new boolean[2];

    /**
     * Makes selectInitialTab act only on the first dynamics load.
     */
    private boolean firstLoad = true;
    /**
     * True between onResume and onPause. It drives the notification switch and skips badging the
     * tab being viewed.
     */
    private boolean resumed = false;

    private ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);
    BooleanCallback tabListener = new TabVisibilityListener(this);
    ActionCallback loadListener = new LoadCompletionListener(this);

    List<AppDynamic> dynamics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_dynamics_page);

        Intent intent = getIntent();
        userId = intent.getIntExtra(ExtraKeys.userId, -1);

        // Initialize the ViewPager and set an adapter
        viewPager = (SwipeViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new DynamicsPagerAdapter(this, getSupportFragmentManager()));
        // A limit of 2 keeps pages within two of the current one alive.
        viewPager.setOffscreenPageLimit(2);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.a();
        tabStrip.setTabPrompt(R.drawable.dot_prompt);
        tabStrip.setShouldExpand(true);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(pageChangeListener);
        // Clears the badge of the starting tab directly, since that tab was not reached through
        // the listener.
        pageChangeListener.onPageSelected(viewPager.getCurrentItem());

        // These loader ids must match the ones LoadCompletionListener reloads.
        getSupportLoaderManager().initLoader(4099, null, new UserLoaderCallbacks(this));
        getSupportLoaderManager().initLoader(4104, null, new EventLoaderCallbacks(this));
        getSupportLoaderManager().initLoader(4109, null, new DynamicLoaderCallbacks(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(logTag);
        MobclickAgent.onResume(this);

        resumed = true;
        onContentSet();

        NotificationHelper.getInstanceLegacy(this).notificationManager.cancel(2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);
        MobclickAgent.onPause(this);

        resumed = false;
        onContentSet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Marks read whatever the last dynamics load delivered.
        AppDynamicStore.markAllRead(dynamics);
    }

    /**
     * Enables dynamics notifications only while this page is not resumed.
     */
    private void onContentSet() {
        NotificationHelper.getInstanceLegacy(this).dynamicsNotifyEnabled = !resumed;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    final void setTabBadge(int position, boolean value) {
        tabBadges[position] = value;
        tabStrip.a(position, value);
    }

    void selectInitialTab(List<List<AppDynamic>> tabs) {
        // Show non-empty initial tab
        if (firstLoad) {
            firstLoad = false;
            int pos = viewPager.getCurrentItem();
            // The first non-empty tab wins, and if both are empty the current tab stays. For
            // example, tab 0 empty and tab 1 holding 3 items selects 1.
            for (int i = 0; i < 2; i ++) {
                if (!tabs.get(i).isEmpty()) {
                    pos = i;
                    break;
                }
            }

            // Moving to the page already shown reports no selection, so the listener is called
            // directly to clear its badge. Any other page is reached through setCurrentItem, which
            // reports the change.
            if (pos == viewPager.getCurrentItem()) {
                pageChangeListener.onPageSelected(pos);
            } else {
                viewPager.setCurrentItem(pos, false);
            }
        }
    }

    void updateTabCounts(List<AppDynamic> dynamics) {
        int[] oldTabCounts = tabCounts;
        int[] newTabCounts = new int[2];
        Arrays.fill(newTabCounts, 0);

        for (AppDynamic dynamic : dynamics) {
            // For example, groups 0, 1, 1 give counts of 1 and 2.
            ++ newTabCounts[groupToTab.get(dynamic.group)];
        }

        for (int i = 0; i < 2; i ++) {
            // A badge is set only when a tab's count grew, say from 1 to 3, and never for the tab
            // on screen while resumed. A shrinking count does not clear a badge here.
            boolean show = oldTabCounts[i] < newTabCounts[i];
            if (show && !(resumed && i == viewPager.getCurrentItem())) {
                setTabBadge(i, true);
            }
        }

        tabCounts = newTabCounts;
    }

    DynamicsListFragment showProgressDialog(int position) {
        // Looks the tab up by the tag "android:switcher:" plus the pager id and position, and
        // returns null if no fragment carries that tag.
        String name = "android:switcher:" + viewPager.getId() + ":" + position;
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(name);
        return fragment == null ? null : (DynamicsListFragment) fragment;
    }
}
