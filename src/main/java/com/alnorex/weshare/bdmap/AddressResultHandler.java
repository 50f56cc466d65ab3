/*
 * Finishes a locate on the map screen once reverse geocoding answers. It stops the helper and the
 * spinner, then either shows a failure toast or stores the point and address on the map and
 * recentres it.
 */
package com.alnorex.weshare.bdmap;

import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mapapi.map.MyLocationData;

// 反地理编码解析的地址回调通道
final class AddressResultHandler implements GeoAddressCallback {
    final OverlayMap map;

    AddressResultHandler(OverlayMap map) {
        this.map = map;
    }

    @Override
    public final void onAddressResolved(MyLocationData pendingLocation, String address) {
        map.locationHelper.stop();

        if (null != map.loadingAnimation)
            map.loadingAnimation.stop();
        if (null != map.menuItem)
            MenuItemCompat.setActionView(map.menuItem, null);

        // A null or empty address keeps the earlier location and address.
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(map, "定位失败，请重试", Toast.LENGTH_SHORT).show();
        } else {
            // 保存位置信息
            map.currentLocation = pendingLocation;
            map.address = address;

            // 展示
            map.showLocation(map.currentLocation, false);
            Toast.makeText(map, address, Toast.LENGTH_SHORT).show();
        }
    }
}
