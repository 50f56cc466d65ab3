package com.alnorex.weshare.ui.event;

import android.text.TextUtils;

import com.baidu.mapapi.map.MyLocationData;
import com.alnorex.weshare.bdmap.GeoAddressCallback;

final class CreateEventLocationListener implements GeoAddressCallback {

    final CreateEvent event;

    CreateEventLocationListener(CreateEvent event) {
        this.event = event;
    }

    @Override
    public final void onAddressResolved(MyLocationData locData, String address) {
        this.event.progressDialog.stop();
        if (TextUtils.isEmpty(address)) {
            CreateEvent.setLocationState(this.event, 3);
            return;
        }
        this.event.location = locData;
        CreateEvent.updateLocationView(this.event);
        CreateEvent.setLocationState(this.event, 2);
        this.event.addressView.setText(address);
        this.event.addressView.setSelection(address.length());
    }
}
