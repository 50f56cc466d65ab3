/*
 * Stands for the analytics agent of an analytics SDK (not served; ProGuard name f): page and
 * session tracking, as a plain stand-in that records nothing.
 */
package com.h.a;

import android.content.Context;

public class f {

	/** Page shown. */
	public static void a(String page) {
	}

	/** Page left. */
	public static void b(String page) {
	}

	/** Activity resumed. */
	public static void b(Context context) {
	}

	/** Activity paused. */
	public static void a(Context context) {
	}

	/** Turns off automatic activity tracking. */
	public static void a() {
	}
}
