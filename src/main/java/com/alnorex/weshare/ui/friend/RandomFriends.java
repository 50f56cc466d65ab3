/*
 * Lists users recommended by FriendService.fetchRecommendations, leaving out anyone who is already
 * a friend. The list lives in a ContactListFragment that reports back through
 * ContactListCallbacks. onContentSet and onRetry start the request, and filterUsers builds the
 * list to show, labelling each kept user with its location text.
 */
package com.alnorex.weshare.ui.friend;

import android.os.Bundle;
import android.view.MenuItem;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.common.ContactListCallbacks;
import com.alnorex.weshare.ui.common.ContactListFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Random friends activity
 *
 */
public class RandomFriends extends BaseActivity implements ContactListCallbacks {
    private static final String TAG = RandomFriends.class.getSimpleName();

	/**
	 * Id from the launching intent, -1 when absent, sent with the recommendations request.
	 */
	private int userId;

    /**
     * Returns the list fragment in R.id.contact_list, cast without a check; null when none is
     * attached.
     */
    static ContactListFragment getListFragment(RandomFriends friends) {
        return (ContactListFragment) friends.getSupportFragmentManager().findFragmentById(R.id.contact_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common);
        userId = getIntent().getIntExtra(ExtraKeys.userId, -1);

        // Adding the fragment only on a fresh start avoids a duplicate after recreation.
        if (savedInstanceState == null) {
            ContactListFragment fragment = ContactListFragment.newInstance(userId, R.string.contact_recommend);
            fragment.listener = this;
            getSupportFragmentManager().beginTransaction().add(R.id.contact_list, fragment).commit();
        } else {
            // The list was restored with the activity: it reports to this one.
            ((ContactListFragment) getSupportFragmentManager().findFragmentById(R.id.contact_list)).listener = this;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            onBackPressed();
            break;
        default:
            break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRetry() {
        // The superclass retry runs first, then the request is sent again.
        super.onRetry();
        onContentSet();
    }

    @Override
    public final void onContentSet() {
        showLoading();
        RandomFriendsCallback callback = new RandomFriendsCallback(this);
        FriendService.fetchRecommendations(userId, callback);
    }

    @Override
    public final List<User> filterUsers(final List<User> users) {
        // A new list is built, so the input list is not shortened; kept users are the same objects
        // and get their extraInfo overwritten.
        List<User> filtered = new ArrayList<>();
        for (User u : users) {
            if (!u.isFriend()) {
                u.extraInfo = u.location;
                filtered.add(u);
            }
        }
        return filtered;
    }
}
