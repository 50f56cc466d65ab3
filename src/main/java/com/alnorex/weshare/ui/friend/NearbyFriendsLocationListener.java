/*
 * Passes location updates to the nearby screen. Each location fix is stored on the screen and then
 * starts a new nearby-users load. Address updates are ignored.
 */
package com.alnorex.weshare.ui.friend;

import com.baidu.mapapi.map.MyLocationData;
import com.alnorex.weshare.bdmap.LocationCallback;

final class NearbyFriendsLocationListener implements LocationCallback {
    final NearbyFriends friends;

    NearbyFriendsLocationListener(NearbyFriends friends) {
        this.friends = friends;
    }

    @Override
    public final void onAddress(String address) {}

    @Override
    public final void onLocation(MyLocationData locationData) {
        // The fix is stored first, because the load is given only the screen and has to read the
        // location from it.
        friends.location = locationData;
        NearbyFriends.loadNearbyUsers(friends);
    }
}
