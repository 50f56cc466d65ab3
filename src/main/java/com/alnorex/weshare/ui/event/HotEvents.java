/*
 * Hosts an EventListFragment for one id read from the intent and serves the fragment's refresh
 * requests. Each request calls EventService.fetchFilteredEventIds with that id, the value 1 and no
 * filter map. The reply goes to a HotEventsCallback that holds the fragment only weakly. The
 * fragment's mainActivity must point at this activity, both when the fragment is first added and
 * after it is restored.
 */
package com.alnorex.weshare.ui.event;

import android.os.Bundle;
import android.view.MenuItem;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.common.EventListFragment;
import com.alnorex.weshare.ui.common.EventListHost;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class HotEvents extends BaseActivity implements EventListHost {

    private static final String TAG = com.alnorex.weshare.ui.event.HotEvents.class.getSimpleName();
    private int eventId;

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_events);
        // The id is read under the ExtraKeys.userId key and is -1 when the intent has none.
        eventId = getIntent().getIntExtra(ExtraKeys.userId, -1);

        // The fragment is added only on a fresh start; on re-creation the fragment manager
        // restores it, and adding again would put a second list in the container.
        if (savedInstanceState == null) {
            EventListFragment fragment = EventListFragment
                    .newInstance(eventId, R.string.no_hot_event);
            fragment.mainActivity = this;
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment)
                    .commit();
        } else {
            // The list was restored with the activity: it reports to this one.
            ((EventListFragment) getSupportFragmentManager().findFragmentById(R.id.container)).mainActivity = this;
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

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public final void onRefreshRequested(final EventListFragment caller) {
        // The weak reference lets the fragment be collected if the screen goes away before the
        // reply arrives.
        WeakReference<EventListFragment> fragmentRef = new WeakReference<>(caller);
        ApiCallback callback = new HotEventsCallback(this, fragmentRef);
        EventService.fetchFilteredEventIds(eventId, 1, null, callback);
    }
}
