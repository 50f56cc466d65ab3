/*
 * Stands for Umeng's AnalyticsConfig (not in the served analytics jar): app key and channel, which
 * the plain stand-in agent MobclickAgent does not use.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

	/** Sets the app key. */
	public static void setAppkey(String appKey) {
	}

	/** Sets the channel. */
	public static void setChannel(String channel) {
	}
}
