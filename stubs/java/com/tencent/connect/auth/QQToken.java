/*
 * Stands for QQToken of the QQ open SDK (not served): the app's token.
 */
package com.tencent.connect.auth;

public class QQToken {

	QQToken() {
	}
}
