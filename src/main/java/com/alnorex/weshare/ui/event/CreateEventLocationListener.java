/*
 * Applies a resolved address to CreateEvent: the loading view is hidden first; an empty address
 * sets location state 3; otherwise the fix is stored, the form is marked dirty and the field shows
 * the address.
 */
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
        this.event.hideLoading();
        if (TextUtils.isEmpty(address)) {
            this.event.setLocationState(3);
            return;
        }
        this.event.myLocation = locData;
        this.event.dirty = true;
        this.event.setLocationState(2);
        this.event.locationInput.setText(address);
        // Puts the cursor at the end of the address.
        this.event.locationInput.setSelection(address.length());
    }
}
