package com.alnorex.weshare.ui.event;

import com.baidu.mapapi.map.MyLocationData;
import com.alnorex.weshare.bdmap.LocationResultListener;

final class NearbyEventsLocationListener implements LocationResultListener {

    final NearbyEvents events;

    NearbyEventsLocationListener(NearbyEvents events) {
        this.events = events;
    }

    @Override
    public final void onLocationReceived(MyLocationData locationData) {
        this.events.location = locationData;
        NearbyEvents.refreshNearby(this.events);
    }

    @Override
    public final void onAddressReceived(String address) {
    }
}
