/*
 * Stands for MapStatusUpdate of the Baidu map SDK (not served): a new zoom level or a new centre
 * (null for unchanged).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	final Float zoom;
	final LatLng target;

	MapStatusUpdate(Float zoom, LatLng target) {
		this.zoom = zoom;
		this.target = target;
	}
}
