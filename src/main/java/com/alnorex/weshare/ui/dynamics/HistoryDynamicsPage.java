/*
 * Shows past dynamics for the user id from the launching intent in one DynamicsListFragment with
 * canDelete set, so its bulk actions delete. Two loaders feed it, one for users and one for
 * dynamics. Events are never loaded, so the page gives the fragment an empty event array to let
 * its refresh go ahead. Once the fragment's view is ready it calls HistoryReloadListener, which
 * forces both loaders to run again.
 */
package com.alnorex.weshare.ui.dynamics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.MenuItem;

import com.alnorex.weshare.R;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.util.ActionCallback;
import com.umeng.analytics.MobclickAgent;

public class HistoryDynamicsPage extends BaseActivity {
    private static final String logTag = HistoryDynamicsPage.class.getSimpleName();

    int userId;

    private ActionCallback reloadListener = new HistoryReloadListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_dynamics_page);

        Intent intent = getIntent();
        // Defaults to -1 when the intent carries no user id.
        userId = intent.getIntExtra(ExtraKeys.userId, -1);

        // On a fresh start the fragment is added. After recreation the FragmentManager has already
        // restored it, so it is looked up instead of being added a second time.
        if (savedInstanceState == null) {
            DynamicsListFragment fragment = DynamicsListFragment.newInstanceWithEmptyId(0, userId, R.string.hint_historical_dynamics, true);
            fragment.loadListener = reloadListener;
            fragment.setEvents(new SparseArray<Event>());
            getSupportFragmentManager().beginTransaction().add(R.id.list_fragment, fragment).commit();
        } else {
            // The list was restored with the activity: it reports to this one and gets its events again.
            DynamicsListFragment fragment = onContentSet();
            fragment.loadListener = reloadListener;
            // A restored fragment is a new instance whose loadListener and events are unset, so
            // both are given again.
            fragment.setEvents(new SparseArray<Event>());
        }

        // These loader ids must match the ones HistoryReloadListener looks up.
        getSupportLoaderManager().initLoader(4099, null, new HistoryUserLoaderCallbacks(this));
        getSupportLoaderManager().initLoader(4109, null, new HistoryDynamicLoaderCallbacks(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(logTag);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);
        MobclickAgent.onPause(this);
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

    /**
     * Returns the fragment in the list_fragment container, or null if that container holds none.
     */
    final DynamicsListFragment onContentSet() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.list_fragment);
        return fragment == null ? null : (DynamicsListFragment) fragment;
    }
}
