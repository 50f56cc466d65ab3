/*
 * Stands for BDLocationListener of the Baidu location SDK (not served): told of each fix.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
