/*
 * Shows a ViewPager filled by FriendPagerAdapter under a tab strip, with an action bar that has an
 * up button. Both the up button and back go through onBackPressed, which closes the screen with a
 * slide animation.
 */
package com.alnorex.weshare.ui.friend;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import com.alnorex.weshare.R;
import com.alnorex.weshare.widget.PagerSlidingTabStrip;

public class RecommendFriends extends ActionBarActivity {
    static final String TAG = RecommendFriends.class.getSimpleName();

    int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);

        // The value is -1 when the launching intent carries no userId.
        userId = getIntent().getIntExtra("userId", -1);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setIcon(R.drawable.actionbar_friend);
        actionBar.setTitle(R.string.add_like_minded_friends);

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        ViewPager viewPager = (ViewPager) findViewById(R.id.friend_viewpager);
        viewPager.setAdapter(new FriendPagerAdapter(this, getSupportFragmentManager()));
        // Keeps up to two pages on either side of the current one alive instead of rebuilding them
        // on each swipe.
        viewPager.setOffscreenPageLimit(2);
        final PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.friend_tabs);
        tabs.a();
        tabs.setShouldExpand(true);
        tabs.setViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow uses the back path, so both ways out play the same animation.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        // This follows finish() so that it replaces the default exit transition.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }
}
