package com.alnorex.weshare.bdmap;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

// 地理位置与地址互相转换
final class GeocodeResultListener implements OnGetGeoCoderResultListener
{
    final LocationHelper helper;

    GeocodeResultListener(LocationHelper helper) {
        this.helper = helper;
    }

    // 正地理编码（地址转位置）不做处理
    @Override
    public final void onGetGeoCodeResult(GeoCodeResult result)
    {
    }

    /**
     * A null or failed result is delivered as a null address, which the callers show as a failed
     * locate. The address callback gets helper.location, the point last set by start() or
     * LocationReceiver.
     */
    @Override
    public final void onGetReverseGeoCodeResult(ReverseGeoCodeResult result)
    {
        // 反地理编码后结果回调
        String address = result != null && result.error == SearchResult.ERRORNO.NO_ERROR ? result.getAddress() : null;

        // 获取地址信息后，经由地址回调通道返回调用者
        if (null != helper.addressCallback)
            helper.addressCallback.onAddressResolved(helper.location, address);

        // 通知注册定位回调的类
        if (null != helper.locationCallback)
            helper.locationCallback.onAddress(address);

        helper.locating = false;
    }
}
