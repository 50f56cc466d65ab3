/*
 * Stands for the Weibo share SDK's WeiboShareSDK and its API (not served; ProGuard name o), with no
 * Weibo behind it: Weibo is never installed.
 */
package com.sina.weibo.sdk.a.a;

import android.content.Context;

public class o {

	/** createWeiboAPI. */
	public static o a(Context context, String appKey) {
		return new o();
	}

	/** isWeiboAppInstalled. */
	public boolean a() {
		return false;
	}
}
