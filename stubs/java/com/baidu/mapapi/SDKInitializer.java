/*
 * Stands for SDKInitializer of the Baidu map SDK (not served): nothing to initialise.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
