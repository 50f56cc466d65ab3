/*
 * Wraps the Baidu location client and geocoder to get one location fix and, if reverseGeocode is
 * set, its address. start() either runs the client until LocationReceiver stores a fix in
 * location, or skips the client and geocodes pendingLocation directly. GeocodeResultListener then
 * passes the address to addressCallback and locationCallback. The locating flag, shared with both
 * listeners, blocks a second start until a result arrives or stop() runs. Set reverseGeocode, the
 * callbacks and pendingLocation before calling start().
 */
package com.alnorex.weshare.bdmap;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.alnorex.weshare.app.MyApplication;

/** 地图定位辅助
 *  根据配置，可以获取实时位置信息、地址信息
 */
public class LocationHelper {

    static final String TAG = LocationHelper.class.getSimpleName();
    /**
     * Static, so SDK initialisation runs only on the first start() of any helper instance.
     */
    private static boolean sdkInitialized = false;

    LocationClient locationClient;
    private GeoCoder geoCoder;

    // 是否获取地址信息
    public boolean reverseGeocode;

    /**
     * True from start() until a result is delivered or stop() runs. LocationReceiver clears it
     * when not geocoding, and GeocodeResultListener clears it after an address.
     */
    boolean locating;

    // 实时位置信息的百度地图定位监听回调
    private BDLocationListener locationListener  = new LocationReceiver(this);

    // 仅有经纬度，不含地址信息（需要进行反地理编码）
    MyLocationData location = null,
            // 待进行反地理编码的位置
            pendingLocation = null;

    // 定位结果的回调处理
    public LocationCallback locationCallback;
    // 定位并获得地址信息的回调处理
    public GeoAddressCallback addressCallback;

    // 反地理编码的地址解析回调监听接口
    private OnGetGeoCoderResultListener geoCoderListener = new GeocodeResultListener(this);

    // 开始定位
    public final void start() {
        Context context = MyApplication.getContext();
        // 初始化sdk
        if (!sdkInitialized) {
            SDKInitializer.initialize(context);
            sdkInitialized = true;
        }

        // 创建百度地图定位对象
        if (null == locationClient) {
            locationClient = new LocationClient(context);
            LocationClientOption locationOption = new LocationClientOption();
            // 打开gps
            locationOption.setOpenGps(true);
            // 设置返回的定位结果坐标系
            locationOption.setCoorType("bd09ll");
            // 设置发起定位请求的间隔，单位ms
            locationOption.setScanSpan(1000);
            locationClient.setLocOption(locationOption);
        }

        if (null == geoCoder)
            // 创建百度地图地址编码对象
            // 百度定位只提供经纬度，需要调用GeoCode来获取地址
            geoCoder = GeoCoder.newInstance();

        // A call made while locating returns here, so a pendingLocation set in the meantime waits
        // until the next start().
        if (locating)
            // 保证不重复定位
            return;

        locating = true;

        // 如果需要获取地址，注册地址反编码回调通道
        if (this.reverseGeocode)
            geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);

        // With a pendingLocation the client is not started. That point becomes location and is
        // consumed, so the next start() uses the client again.
        if (null == this.pendingLocation) {
            // 开始定位
            locationClient.registerLocationListener(locationListener);
            locationClient.start();
        } else {
            // 指定了待处理位置信息对象，直接进行反地理编码
            this.location = this.pendingLocation;
            this.pendingLocation = null;
            if (this.reverseGeocode)
                requestAddress(this.location.latitude, this.location.longitude);
        }
    }

    // 停止定位
    public final void stop() {
        // Detaching the geocoder listener means a reverse-geocode answer that arrives later
        // reaches no callback.
        if (null != geoCoder) {
            geoCoder.setOnGetGeoCodeResultListener(null);
        }

        if (null != locationClient) {
            locationClient.unRegisterLocationListener(locationListener);
            // The client is stopped only while locating; LocationReceiver already stops it after a
            // fix.
            if (locating) {
                locationClient.stop();
                locating = false;
            }
        }
    }

    /**
     * Converts both points from GPS coordinates into the map's coordinate system, then returns the
     * distance DistanceUtil computes between them.
     */
    public static double gpsDistance(double gpsLat1, double gpsLong1, double gpsLat2, double gpsLong2) {
        LatLng latLng1 = new LatLng(gpsLat1, gpsLong1);
        LatLng latLng2 = new LatLng(gpsLat2, gpsLong2);
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(latLng1);
        LatLng desLatLng1 = converter.convert();
        converter.coord(latLng2);
        LatLng desLatLng2 = converter.convert();
        return DistanceUtil.getDistance(desLatLng1, desLatLng2);
    }

    // 反地理编码
    final void requestAddress(double latitude, double longitude) {
        LatLng latlng = new LatLng(latitude, longitude);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latlng));
    }
}
