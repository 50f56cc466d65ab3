/*
 * Lets the user pick friends and returns the choice to the caller. The intent supplies an id, an
 * optional filter list and the ids already selected, which seed a UserListFragment. The invite
 * menu item reads the adapter's selected ids and looks up a name for each. It then returns both
 * lists with RESULT_OK.
 */
package com.alnorex.weshare.ui.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.alnorex.weshare.R;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.common.UserListFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class InviteFriend extends BaseActivity {

    static final String TAG = com.alnorex.weshare.ui.event.InviteFriend.class.getSimpleName();

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);

        Intent intent = getIntent();
        // The id is read under the plain key "userId" and defaults to 0.
        int eventId = intent.getIntExtra("userId", 0);
        ArrayList<Integer> userIdsFilter = intent.getIntegerArrayListExtra("filter");
        ArrayList<Integer> selectedUserIds = intent.getIntegerArrayListExtra("selected");
        // A missing selection becomes an empty list, so the fragment always gets a non-null one;
        // the filter is passed on as it came, possibly null.
        if (selectedUserIds == null) {
            selectedUserIds = new ArrayList<>();
        }

        // On re-creation the fragment manager restores the fragment, so it is added only on a
        // fresh start.
        if (savedInstanceState == null) {
            UserListFragment fragment = UserListFragment
                    .newInstance(eventId, userIdsFilter, selectedUserIds);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.invite_friend, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_invite:
                UserListFragment fragment = (UserListFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.container);
                // The ids are copied into a new list because putIntegerArrayListExtra takes an
                // ArrayList; the order of this copy fixes the order of both result lists.
                ArrayList<Integer> selectedIds = new ArrayList<>(fragment.adapter.selectedIds);
                ArrayList<String> fnames = getFriendNames(fragment, selectedIds);
                Intent intent = new Intent();
                intent.putIntegerArrayListExtra("selected", selectedIds);
                // Names line up with ids by index: fnames.get(i) belongs to selected.get(i).
                intent.putStringArrayListExtra("fnames", fnames);
                setResult(RESULT_OK, intent);
                finish();
                break;

            case android.R.id.home:
                // Finishing without setResult returns RESULT_CANCELED to the caller.
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one name per id, in the same order; an empty selection gives an empty list.
     */
    private static ArrayList<String> getFriendNames(
            final UserListFragment fragment,
            final ArrayList<Integer> selectedIds) {
        ArrayList<String> fnames = new ArrayList<>();

        for (Integer selectedId : selectedIds) {
            fnames.add(fragment.getUserName(selectedId));
        }

        return fnames;
    }
}
