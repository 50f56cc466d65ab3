/*
 * Clears the chosen location: it stores a marker fix with out-of-range coordinates, hides the map,
 * saves the coordinates and refills the field.
 */
package com.alnorex.weshare.ui.event;

import android.view.View;

import com.baidu.mapapi.map.MyLocationData;

final class ChangeEventLocationClickListener implements View.OnClickListener {

    final ChangeEventLocation location;

    ChangeEventLocationClickListener(ChangeEventLocation location) {
        this.location = location;
    }

    @Override
    public final void onClick(View v) {
        // Out-of-range coordinates mark the location as cleared
        this.location.selectedLocationData = new MyLocationData.Builder().latitude(999.999999d).longitude(999.999999d).build();
        this.location.mapContainer.setVisibility(View.GONE);
        this.location.saveCoordinatesOnly();
        // Refills the field from the screen's own location text, not from an address lookup.
        this.location.setFieldText(this.location.location);
    }
}
