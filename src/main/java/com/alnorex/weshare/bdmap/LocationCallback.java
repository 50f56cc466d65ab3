package com.alnorex.weshare.bdmap;

import com.baidu.mapapi.map.MyLocationData;

public interface LocationCallback {
    /**
     * Called for each fix; onAddress runs after geocoding, with null when it failed.
     */
    public void onLocation(MyLocationData location);
    public void onAddress(String address);
}
