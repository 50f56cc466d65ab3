/*
 * Stands for BaiduMap of the Baidu map SDK (not served), with no map behind it: it keeps the map
 * status (centre and zoom), the overlays added and the long-click listener.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng latLng);
	}

	final List<MarkerOptions> overlays = new ArrayList<>();
	LatLng target;
	float zoom = 12f;
	OnMapLongClickListener longClickListener;

	public void animateMapStatus(MapStatusUpdate update) {
		if (update.zoom != null) {
			zoom = update.zoom;
		}
		if (update.target != null) {
			target = update.target;
		}
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		longClickListener = listener;
	}

	public void addOverlay(MarkerOptions options) {
		overlays.add(options);
	}

	public void clear() {
		overlays.clear();
	}
}
