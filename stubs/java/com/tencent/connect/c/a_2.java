/*
 * Stands for QQShare of the QQ open SDK (not served; ProGuard name a), with no QQ behind it.
 */
package com.tencent.connect.c;

import android.content.Context;

import com.tencent.connect.b.s;

public class a_2 {

	public a_2(Context context, s token) {
	}
}
