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
            this.location.myLocation = new MyLocationData.Builder().latitude(locationData.latitude).longitude(locationData.longitude).build();
        }
    }

    @Override
    public final void onAddress(String address) {
        this.location.locator.stop();
        if (TextUtils.isEmpty(address)) {
            ChangeEventLocation.setLocateState(this.location, 3);
            return;
        }
        ChangeEventLocation.setLocateState(this.location, 2);
        this.location.setAddressText(address);
    }
}
