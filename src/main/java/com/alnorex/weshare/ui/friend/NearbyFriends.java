/*
 * Lists users near the device's position, each labelled with a rounded distance. onContentSet
 * shows loading and starts the LocationHelper, whose callback is NearbyFriendsLocationListener.
 * loadNearbyUsers queries FriendService with the stored location, so location must be set before
 * it runs. filterUsers reads each user's position from userLocations and turns the distance into a
 * step label; the locator is stopped in onDestroy.
 */
package com.alnorex.weshare.ui.friend;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;

import com.baidu.mapapi.map.MyLocationData;
import com.alnorex.weshare.R;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.api.LocationDto;
import com.alnorex.weshare.app.MyApplication;
import com.alnorex.weshare.bdmap.LocationCallback;
import com.alnorex.weshare.bdmap.LocationHelper;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.common.ContactListCallbacks;
import com.alnorex.weshare.ui.common.ContactListFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Nearby friends activity
 *
 */
public class NearbyFriends extends BaseActivity implements ContactListCallbacks {
    private static final String TAG = NearbyFriends.class.getSimpleName();

    int userId;
    /**
     * Own position, used both for the nearby query and as the origin of every distance.
     */
    MyLocationData location;
    /**
     * Positions keyed by user id; filterUsers expects an entry for every listed user.
     */
    SparseArray<LocationDto> userLocations;

    private LocationHelper locator;
    /**
     * Created with the field, so it exists before onCreate hands it to the locator.
     */
    private LocationCallback locationListener = new NearbyFriendsLocationListener(this);

    /**
     * Ascending distance steps; Integer.MAX_VALUE ends the rounding loop for any smaller distance.
     */
    private static final int[] DISTANCE_STEPS = new int[] {0, 100, 200, 500, 1000, 2000, 5000, 10000, 15000, 50000, Integer.MAX_VALUE};

    static void loadNearbyUsers(NearbyFriends friends) {
        NearbyFriendsCallback callback = new NearbyFriendsCallback(friends);
        FriendService.findNearbyUsers(friends.userId, friends.location.latitude, friends.location.longitude, callback);
    }

    /**
     * Returns the list fragment in R.id.contact_list, cast without a check.
     */
    static ContactListFragment getListFragment(NearbyFriends friends) {
        return (ContactListFragment) friends.getSupportFragmentManager().findFragmentById(R.id.contact_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common);

        userId = getIntent().getIntExtra(ExtraKeys.userId, -1);

        // Set up the location lookup
        locator = new LocationHelper();
        locator.locationCallback = locationListener;

        if (savedInstanceState == null) {
            ContactListFragment fragment = ContactListFragment.newInstance(userId, R.string.contact_nearby);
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
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates once the screen is gone.
        locator.stop();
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
        super.onRetry();
        onContentSet();
    }

    @Override
    public final void onContentSet() {
        showLoading();
        locator.start();
    }

    @Override
    public final List<User> filterUsers(final List<User> users) {
        int idx, range;
        // the step index carries over from one user to the next
        idx = 0;
        for (User u : users) {
            LocationDto loc = userLocations.get(u.userId);

            double latitude  = loc.latitude;
            double longitude = loc.longitude;
            // Such users stay in the returned list with their label unchanged.
            if (latitude == -1 && longitude == -1) {
                // skip users without a known position
                continue;
            }
            double dist = LocationHelper.gpsDistance(location.latitude, location.longitude, latitude, longitude);
            // round up to the next distance step
            if (dist >= DISTANCE_STEPS[idx]) {
                while (dist >= DISTANCE_STEPS[++idx]);
                // Example starting from idx 0: a distance of 150 passes 0 and 100 and stops at
                // 200, giving 200 meters; exactly 100 also gives 200, and 0 gives 100.
                int steps = DISTANCE_STEPS[idx];
                // Steps of 1000 and above are shown in whole kilometres: 5000 becomes 5 and 15000
                // becomes 15.
                if (steps < 1000) {
                    range =  steps;
                    u.extraInfo = range + MyApplication.getString2(R.string.meter);
                } else {
                    range =  steps / 1000;
                    u.extraInfo = range + MyApplication.getString2(R.string.kilometre);
                }
            } else {
            	u.extraInfo = "";
            }
        }
        return users;
    }
}
