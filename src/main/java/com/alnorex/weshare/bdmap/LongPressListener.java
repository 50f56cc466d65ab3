/*
 * Turns a long press on the map into the new current location with zero accuracy. It then marks
 * that point and, because showLocation gets true, asks the helper to reverse geocode it.
 */
package com.alnorex.weshare.bdmap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

// 长按事件响应
final class LongPressListener implements BaiduMap.OnMapLongClickListener {
    final OverlayMap map;

    LongPressListener(OverlayMap map){
        this.map = map;
    }

    @Override
    public final void onMapLongClick(LatLng latLng) {
        // 保存位置信息
        this.map.currentLocation = new MyLocationData.Builder()
                .accuracy(0)
                .direction(100)
                .latitude(latLng.latitude)
                .longitude(latLng.longitude)
                .build();
        // 展示选中点
        this.map.showLocation(this.map.currentLocation, true);
    }
}
