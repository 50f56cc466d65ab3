/*
 * Stands for QQToken of the QQ open SDK (not served; ProGuard name s): the app's token.
 */
package com.tencent.connect.b;

public class s {

	s() {
	}
}
