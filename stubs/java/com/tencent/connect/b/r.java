/*
 * Stands for QQAuth of the QQ open SDK (not served; ProGuard name r), with no QQ behind it: holds
 * the app's token (a).
 */
package com.tencent.connect.b;

import android.content.Context;

public class r {
	public final s a;

	private r() {
		a = new s();
	}

	/** createInstance. */
	public static r a(String appId, Context context) {
		return new r();
	}
}
