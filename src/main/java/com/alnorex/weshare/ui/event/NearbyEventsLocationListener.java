/*
 * Each location fix is stored on NearbyEvents and immediately triggers loadNearbyEvents; the
 * address callback is ignored.
 */
package com.alnorex.weshare.ui.event;

import com.baidu.mapapi.map.MyLocationData;
import com.alnorex.weshare.bdmap.LocationCallback;

final class NearbyEventsLocationListener implements LocationCallback {

    final NearbyEvents events;

    NearbyEventsLocationListener(NearbyEvents events) {
        this.events = events;
    }

    @Override
    public final void onLocation(MyLocationData locationData) {
        // The fix is stored without a null check.
        this.events.location = locationData;
        NearbyEvents.loadNearbyEvents(this.events);
    }

    @Override
    public final void onAddress(String address) {
    }
}
