/*
 * Stands for Umeng's analytics agent, MobclickAgent (its jar as served lacks the AnalyticsConfig
 * members the app calls): page and session tracking, as a plain stand-in that records nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	/** Page shown. */
	public static void onPageStart(String page) {
	}

	/** Page left. */
	public static void onPageEnd(String page) {
	}

	/** Activity resumed. */
	public static void onResume(Context context) {
	}

	/** Activity paused. */
	public static void onPause(Context context) {
	}

	/** Turns automatic activity tracking on or off. */
	public static void openActivityDurationTrack(boolean enabled) {
	}
}
