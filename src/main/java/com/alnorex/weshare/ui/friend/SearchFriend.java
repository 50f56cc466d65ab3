/*
 * Activity that searches users by name and shows the matches in a ContactListFragment. The user id
 * and an optional starting keyword come from the launching intent. Pressing search on the keyboard
 * stores a new keyword and calls onContentSet, which shows loading and sends the request. The
 * reply then hides loading and fills the list through showResults. The fragment reports back
 * through the ContactListCallbacks methods, so it must hold this activity as its listener, both
 * when first created and after a restore.
 */
package com.alnorex.weshare.ui.friend;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.common.ContactListCallbacks;
import com.alnorex.weshare.ui.common.ContactListFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SearchFriend extends BaseActivity implements ContactListCallbacks {

    private static final String TAG = SearchFriend.class.getSimpleName();

    /**
     * -1 when the intent has no user id extra.
     */
    private int 	userId;
    /**
     * The current search text. The editor listener writes it before each search, and onContentSet
     * and onRetry read it.
     */
    String	keyword;
    EditText searchInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_friend);

        Intent intent = getIntent();
        userId = intent.getIntExtra(ExtraKeys.userId, -1);
        keyword = intent.getStringExtra(ExtraKeys.text);

        // search input
        searchInput = (EditText) findViewById(R.id.searchInput);
        searchInput.setOnEditorActionListener(new SearchFriendEditorListener(this));

        loadingContainer = (android.view.ViewGroup) findViewById(R.id.loadingContainer);

        // On a fresh start the list fragment is created and added here. After recreation the
        // fragment manager has already restored it, and only its listener must point at this new
        // activity.
        if (savedInstanceState == null) {
            // The fragment gets the user id and the message it shows when a search finds no one.
            ContactListFragment fragment = ContactListFragment.newInstance(userId, R.string.search_stranger_no_result);
            fragment.setOptionsMenuVisible(false);
            fragment.listener = this;
            getSupportFragmentManager().beginTransaction().add(R.id.contentFragment, fragment).commit();
        } else {
            // The list was restored with the activity: it reports to this one.
            ((ContactListFragment) getSupportFragmentManager().findFragmentById(R.id.contentFragment)).listener = this;
        }

        // A keyword passed in the intent starts a search at once, with the text placed in the
        // input.
        if (!TextUtils.isEmpty(keyword)) {
            searchInput.setText(keyword);
            // Puts the cursor after the last character, for example at 5 for "alice".
            searchInput.setSelection(keyword.length());
            onContentSet();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking for analytics; it is paired with the end and pause calls in onPause.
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
            // The up/home button behaves like back. The method still falls through to the
            // superclass result.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void showResults(List<User> users) {
        // The list fragment may be absent, in which case the results are not shown.
        ContactListFragment fragment = (ContactListFragment) getSupportFragmentManager().findFragmentById(R.id.contentFragment);
        if (fragment != null) {
            fragment.setUsers(users);
        }
    }

    @Override
    public final void onRetry() {
        // After the base retry handling, the search is sent again with the current keyword.
        super.onRetry();
        onContentSet();
    }

    @Override
    public final void onContentSet() {
        // Loading stays visible until SearchFriendCallback hides it on success or shows the error
        // view on failure.
        showLoading();

        SearchFriendCallback callback = new SearchFriendCallback(this);
        FriendService.searchUsersByName(userId, keyword, callback);
    }

    @Override
    public final List<User> filterUsers(List<User> users) {
        for (User user : users) {
            user.extraInfo = user.location;
        }
        return users;
    }
}
