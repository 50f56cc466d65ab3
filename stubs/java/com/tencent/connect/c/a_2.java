/*
 * Stands for QQShare of the QQ open SDK (not served; ProGuard name a), with no QQ behind it: shares
 * nothing.
 */
package com.tencent.connect.c;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.b.s;

public class a_2 {

	public a_2(Context context, s token) {
	}

	/** Sends nothing; the listener is never called. */
	public void shareToQQ(Activity activity, Bundle params, Object listener) {
	}
}
