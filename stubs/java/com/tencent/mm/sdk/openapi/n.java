/*
 * Stands for WXAPIFactory of the old WeChat SDK (not served; ProGuard name n): gives an API that
 * says WeChat is not installed and sends nothing.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class n {
	public static e a(Context context, String appId) {
		return new e() {
			@Override
			public boolean a(String id) {
				return false;
			}

			@Override
			public boolean a() {
				return false;
			}

			@Override
			public boolean b() {
				return false;
			}

			@Override
			public boolean a(j request) {
				return false;
			}
		};
	}
}
