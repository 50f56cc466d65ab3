/*
 * Stands for LocationClientOption of the Baidu location SDK (not served): the request settings; only
 * the scan span (repeat interval in ms, under 1000 for one fix) matters to the stand-in client.
 */
package com.baidu.location;

public class LocationClientOption {
	int scanSpan;

	/** No GPS behind the stand-in. */
	public void setOpenGps(boolean openGps) {
	}

	/** The position set from outside is reported as it is. */
	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
