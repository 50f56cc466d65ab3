package com.alnorex.weshare.bdmap;

import com.baidu.mapapi.map.MyLocationData;

public interface GeoAddressCallback {
    /**
     * address is null when reverse geocoding is off or fails.
     */
    public void onAddressResolved(MyLocationData pendingLocation, String address);
}
