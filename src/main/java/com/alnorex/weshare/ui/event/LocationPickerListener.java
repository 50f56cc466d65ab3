/*
 * Click handler for two icons of a CreateEvent. The secondary icon shows loading, sets location
 * state 1 and starts the owner's location tracker. The primary icon opens OverlayMap, passing the
 * owner's dirty flag as withPosInfo along with the current coordinates.
 */
package com.alnorex.weshare.ui.event;

import android.content.Intent;
import android.view.View;

import com.alnorex.weshare.R;
import com.alnorex.weshare.bdmap.OverlayMap;

final class LocationPickerListener implements View.OnClickListener {
    final CreateEvent owner;

    LocationPickerListener(CreateEvent owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_event_secondary_icon:
                owner.showLoading();
                owner.setLocationState(1);
                owner.locationTracker.start();
                break;
            case R.id.create_event_primary_icon:
                Intent intent = new Intent();
                intent.putExtra("withPosInfo", owner.dirty);
                // myLocation is read without a check, so it must be set before the primary icon is
                // clicked.
                intent.putExtra("latitude", owner.myLocation.latitude);
                intent.putExtra("longitude", owner.myLocation.longitude);
                intent.setClass(owner, OverlayMap.class);
                owner.startActivity(intent);
                break;
        }
    }
}
