/*
 * Lists events near the device. A refresh request from the list stores the fragment weakly and
 * starts the location helper, which has a NearbyEventsLocationListener built from this activity as
 * its callback. loadNearbyEvents sends the stored latitude and longitude to EventService together
 * with the intent's id. The helper is stopped in onDestroy.
 */
package com.alnorex.weshare.ui.event;

import android.os.Bundle;
import android.view.MenuItem;

import com.baidu.mapapi.map.MyLocationData;
import com.alnorex.weshare.R;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.bdmap.LocationCallback;
import com.alnorex.weshare.bdmap.LocationHelper;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.common.EventListFragment;
import com.alnorex.weshare.ui.common.EventListHost;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class NearbyEvents extends BaseActivity implements EventListHost {

    public static final String TAG = com.alnorex.weshare.ui.event.NearbyEvents.class
            .getSimpleName();

    /**
     * Last location, read by loadNearbyEvents; it must be set before that method is called.
     */
    MyLocationData location;
    int eventId;
    /**
     * Set on each refresh request; null until the first one.
     */
    WeakReference<EventListFragment> fragmentRef;
    private LocationHelper locator;
    private LocationCallback locationListener = new
            com.alnorex.weshare.ui.event.NearbyEventsLocationListener(this);

    // Requests the events around the last known location.
    static void loadNearbyEvents(NearbyEvents events) {
        // Unlike HotEvents, which passes 1 and no map, this call passes 0 with a map holding the
        // location.
        NearbyEventsCallback callback = new NearbyEventsCallback(events);
        Map<String, Object> map = new HashMap<>();
        map.put("latitude", events.location.latitude);
        map.put("longitude", events.location.longitude);
        EventService.fetchFilteredEventIds(events.eventId, 0, map, callback);
    }

    static EventListFragment getListFragment(NearbyEvents events) {
        // Returns null when no refresh has happened yet or when the fragment has been garbage
        // collected.
        return events.fragmentRef != null ? events.fragmentRef.get() : null;
    }

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_events);
        eventId = getIntent().getIntExtra(ExtraKeys.userId, -1);
        locator = new LocationHelper();
        // loadNearbyEvents reads only latitude and longitude, and reverse geocoding is switched
        // off.
        locator.reverseGeocode = false;
        locator.locationCallback = locationListener;

        // As in HotEvents, a fresh start adds the list, while re-creation only points the restored
        // list at this activity.
        if (savedInstanceState == null) {
            EventListFragment fragment = EventListFragment
                    .newInstance(eventId, R.string.no_nearby_event);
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

    @Override protected void onDestroy() {
        // Each refresh starts the helper, so it is stopped here when the screen goes away.
        locator.stop();
        super.onDestroy();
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
        fragmentRef = new WeakReference<>(caller);
        locator.start();
    }
}
