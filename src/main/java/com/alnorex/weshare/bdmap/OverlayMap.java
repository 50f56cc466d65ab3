/*
 * Activity for picking a place on a Baidu map and returning it to the caller. It starts either at
 * coordinates passed in the intent or at a fresh fix from LocationHelper. A long press or the
 * locate menu item changes the point, and AddressResultHandler stores the resolved point and
 * address back here. The finish item broadcasts latitude, longitude and address only when an
 * address is known, and closes the screen either way.
 */
package com.alnorex.weshare.bdmap;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.alnorex.weshare.R;
import com.alnorex.weshare.constants.BroadcastActions;
import com.alnorex.weshare.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class OverlayMap extends BaseActivity {

    static final String TAG3 = OverlayMap.class.getSimpleName();
    // 用于返回地址信息给调用者
    // 当用户点击完成功能时，会将位置信息经由地址作为Extra，发送给注册了此动作的BroadcastReceiver
    public static String broadcastAction = BroadcastActions.locationInfo;
    // MapView是地图主控件
    private MapView mapView;
    private BaiduMap baiduMap;
    // 实时定位
    LocationHelper locationHelper;
    // 当前位置信息，使用时可以使用其中的经纬度信息作为定位依据
    MyLocationData currentLocation;
    // 长按地图后，通过反地理编码获取的地址
    String address;
    Button button = null;
    /**
     * Stays null until the options menu is built, which is why AddressResultHandler checks it.
     */
    MenuItem menuItem = null;
    // 标注
    BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_sign);
    // 加载动画
    AnimationDrawable loadingAnimation = null;
    // 反地理编码回调处理
    private GeoAddressCallback callback = new AddressResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏手势侧拉
        getSwipeBackLayout().setEnableGesture(false);
        // 设置layout
        setContentView(R.layout.activity_bdmap);

        // 实例化定位助手，并进行配置
        // 实时进行反地理编码，获取地址信息
        locationHelper = new LocationHelper();
        // Every fix is reverse geocoded, and the address goes to callback, which updates this
        // activity's fields.
        locationHelper.reverseGeocode = true;
        locationHelper.addressCallback = callback;

        // 初始化地图
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(16f);
        baiduMap.animateMapStatus(mapStatusUpdate);

        // 设置响应长按事件
        baiduMap.setOnMapLongClickListener(new LongPressListener(this));

        Intent callerIntent = getIntent();
        // With withPosInfo, the given point is shown and geocoded instead of locating the device.
        // Missing latitude or longitude extras default to 0.
        if (callerIntent.getBooleanExtra("withPosInfo", false)) {
            currentLocation = new MyLocationData.Builder()
                    .accuracy(0)
                    .direction(100)
                    .latitude(callerIntent.getDoubleExtra("latitude", 0))
                    .longitude(callerIntent.getDoubleExtra("longitude", 0))
                    .build();
            showLocation(currentLocation, true);
        } else {
            locationHelper.start();
        }

        Toast.makeText(this, "长按地图可选择新地点", Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_overlaymap, menu);
        // Kept so the locate handler can swap in a spinner and AddressResultHandler can restore
        // the item.
        menuItem = menu.findItem(R.id.action_locate);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_locate:
                // If a locate is already under way, start() returns at once and this spinner stays
                // until that locate's address arrives.
                locationHelper.start();

                ImageView loading = (ImageView) LayoutInflater.from(this).inflate(R.layout.view_loading, null);
                loading.setImageResource(R.drawable.loading);
                loadingAnimation = (AnimationDrawable) loading.getDrawable();
                loadingAnimation.setOneShot(false);
                loadingAnimation.start();
                MenuItemCompat.setActionView(menuItem, loading);

                break;
            case R.id.action_finish:
                // Without a resolved address nothing is broadcast, but the screen still closes.
                if (!TextUtils.isEmpty(address)) {
                    Intent intent = new Intent(broadcastAction);
                    // Limiting the broadcast to this app's package keeps other apps from receiving
                    // the picked place.
                    intent.setPackage(getPackageName());
                    intent.putExtra("latitude", currentLocation.latitude);
                    intent.putExtra("longitude", currentLocation.longitude);
                    intent.putExtra("positionStr", address);
                    sendBroadcast(intent);
                }
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    // 在地图中展示一个定位点
    final void showLocation(MyLocationData location, boolean setAddress) {
        // 先清除上一次标记的点
        clearOverlay(null);
        // Coordinates are used as they come, with no conversion.
        LatLng converted = new LatLng(location.latitude, location.longitude);

        // 标记位置
        MarkerOptions markerOptions  = new MarkerOptions()
                .position(converted)
                .icon(markerIcon)
                .zIndex(14)
                .draggable(true);
        // The map was cleared just before, so only this marker remains.
        baiduMap.addOverlay(markerOptions);
        // 把位置设置为地图中心
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(converted);
        baiduMap.animateMapStatus(mapStatusUpdate);

        // 地址解析
        if (setAddress){
            // Clearing address first means that finishing before the new address arrives
            // broadcasts nothing.
            address = null;
            // The helper geocodes this point instead of locating; if the helper is busy, the point
            // waits for the next start().
            locationHelper.pendingLocation = location;
            locationHelper.start();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(TAG3);
        MobclickAgent.onResume(this);
        mapView.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(TAG3);
        mapView.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stopping the helper detaches its listeners, so no location or address result reaches
        // this activity afterwards.
        super.onDestroy();
        // 停止定位
        locationHelper.stop();
    }

    public void clearOverlay(View view){
        // Removes every overlay from the map, including the current marker.
        baiduMap.clear();
    }
}
