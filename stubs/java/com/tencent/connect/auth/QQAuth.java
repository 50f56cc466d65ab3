/*
 * Stands for QQAuth of the QQ open SDK (not served), with no QQ behind it: holds the app's token.
 */
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {
	private final QQToken token;

	private QQAuth() {
		token = new QQToken();
	}

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth();
	}

	public QQToken getQQToken() {
		return token;
	}
}
