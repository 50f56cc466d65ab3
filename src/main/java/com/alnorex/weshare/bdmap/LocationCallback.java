package com.alnorex.weshare.bdmap;

import com.baidu.mapapi.map.MyLocationData;

public interface LocationCallback {
    /**
     * Called for each fix; onAddress runs only after successful geocoding.
     */
    public void onLocation(MyLocationData location);
    public void onAddress(String address);
}
