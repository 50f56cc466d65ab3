/*
 * Stands for QQShare of the QQ open SDK (not served), with no QQ behind it: shares nothing.
 */
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class QQShare {

	public QQShare(Context context, QQToken token) {
	}

	/** Sends nothing; the listener is never called. */
	public void shareToQQ(Activity activity, Bundle params, Object listener) {
	}
}
