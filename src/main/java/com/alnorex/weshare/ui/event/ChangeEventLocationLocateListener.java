/*
 * Feeds location results into ChangeEventLocation: a non-null fix is stored as latitude and
 * longitude only, and an address stops the map helper and sets locate state 3 if it is empty, or
 * state 2 with the address shown.
 */
package com.alnorex.weshare.ui.event;

import android.text.TextUtils;

import com.baidu.mapapi.map.MyLocationData;
import com.alnorex.weshare.bdmap.LocationCallback;

final class ChangeEventLocationLocateListener implements LocationCallback {

    final ChangeEventLocation location;

    ChangeEventLocationLocateListener(ChangeEventLocation location) {
        this.location = location;
    }

    @Override
    public final void onLocation(MyLocationData locationData) {
        if (locationData != null) {
            this.location.selectedLocationData = new MyLocationData.Builder().latitude(locationData.latitude).longitude(locationData.longitude).build();
        }
    }

    @Override
    public final void onAddress(String address) {
        // Locating stops on every address callback, even an empty one.
        this.location.mapHelper.stop();
        if (TextUtils.isEmpty(address)) {
            this.location.updateLocateState(3);
            return;
        }
        this.location.updateLocateState(2);
        this.location.setFieldText(address);
    }
}
