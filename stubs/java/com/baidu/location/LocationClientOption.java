/*
 * Stands for LocationClientOption of the Baidu location SDK (not served): the request settings; only
 * the scan span (repeat interval in ms, under 1000 for one fix) matters to the stand-in client.
 */
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	String coorType;
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
