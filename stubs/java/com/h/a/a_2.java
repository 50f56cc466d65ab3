/*
 * Stands for the configuration of an analytics SDK (not served; ProGuard name a): app key and
 * channel, which the plain stand-in agent f does not use.
 */
package com.h.a;

public class a_2 {

	/** Sets the app key. */
	public static void a(String appKey) {
	}

	/** Sets the channel. */
	public static void b(String channel) {
	}
}
