/*
 * Stands for BitmapDescriptor of the Baidu map SDK (not served): a marker image, by resource id.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
