/*
 * Receives the position chosen on OverlayMap and applies it to a CreateEvent. It rebuilds
 * myLocation from the coordinate extras, stores the positionStr text as location, stops the
 * tracker and sets location state 2. It then shows the text with the cursor placed at its end.
 */
package com.alnorex.weshare.ui.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.mapapi.map.MyLocationData;
import com.alnorex.weshare.bdmap.OverlayMap;

final class PositionInfoReceiver extends BroadcastReceiver {
    final CreateEvent owner;

    PositionInfoReceiver(CreateEvent owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts with any other action reach this receiver but change nothing.
        if (!OverlayMap.broadcastAction.equals(action)) {
            return;
        }
        // A missing latitude or longitude extra becomes 0 here.
        owner.myLocation = new MyLocationData.Builder().accuracy(0).direction(100)
                .latitude(intent.getDoubleExtra("latitude", 0))
                .longitude(intent.getDoubleExtra("longitude", 0))
                .build();
        owner.location = intent.getStringExtra("positionStr");
        owner.locationTracker.stop();
        owner.setLocationState(2);
        owner.locationInput.setText(owner.location);
        owner.locationInput.setSelection(owner.location.length());
        System.out.println("add activity: position info broad cast received! " + owner.location + "lat="+owner.myLocation.latitude+" long="+owner.myLocation.longitude);

    }
}
