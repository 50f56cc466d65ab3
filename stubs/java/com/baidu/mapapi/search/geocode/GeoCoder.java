/*
 * Stands for GeoCoder of the Baidu map SDK (not served), with no search service behind it. A
 * reverse lookup answers on the main thread from the position set with LocationClient.setLocation:
 * its address, or RESULT_NOT_FOUND when no position or address is set.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public void reverseGeoCode(ReverseGeoCodeOption option) {
		BDLocation location = LocationClient.getLocation();
		String address = location == null ? null : location.getAddrStr();
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(address == null
				? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR, address);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
	}
}
