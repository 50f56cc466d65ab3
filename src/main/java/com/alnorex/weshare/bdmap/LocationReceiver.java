/*
 * Turns a location fix from the Baidu client into a MyLocationData on the helper and stops the
 * client. It then passes the point either to reverse geocoding or straight to the callbacks.
 */
package com.alnorex.weshare.bdmap;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationData;

// 位置信息回调
final class LocationReceiver implements BDLocationListener {
    final LocationHelper helper;

    LocationReceiver(LocationHelper helper){
        this.helper  = helper;
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        // A null fix is ignored, which leaves locating true and the client running.
        if (location != null) {
            helper.location =  new MyLocationData.Builder()
                    .accuracy(location.getRadius())   // 精度信息
                    .direction(100)                   // 方向信息
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();

            //取出定位结果后关闭定位服务
            helper.locationClient.stop();

            // 通过流程回调返回地理位置信息
            if (null != helper.locationCallback)
                helper.locationCallback.onLocation(helper.location);

            // Without geocoding, the address callback gets a null address and locating ends here.
            // With geocoding, GeocodeResultListener ends it.
            if (helper.reverseGeocode) {
                // 获取经纬度后逆地理编码求解地址
                helper.requestAddress(helper.location.latitude, helper.location.longitude);
            } else {
                if (null != helper.addressCallback)
                    helper.addressCallback.onAddressResolved(helper.location, null);
                helper.locating = false;
            }
        }
    }
}
