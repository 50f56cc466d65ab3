/*
 * Stands for XGPushManager of the Tencent XG push SDK (not served), with no push service behind it.
 * registerPush succeeds at once: on the main thread, each XGPushBaseReceiver subclass the app's
 * manifest registers gets onRegisterResult with error code 0 and a token made from the account.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class XGPushManager {
	private static final String TAG = "XGPushManager";

	public static void registerPush(final Context context, final String account) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				XGPushRegisterResult result = new XGPushRegisterResult(context.getPackageName() + ":" + account);
				try {
					ActivityInfo[] receivers = context.getPackageManager()
							.getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
					for (int i = 0; receivers != null && i < receivers.length; i++) {
						Class<?> type = Class.forName(receivers[i].name, true, context.getClassLoader());
						if (XGPushBaseReceiver.class.isAssignableFrom(type)) {
							((XGPushBaseReceiver) type.newInstance()).onRegisterResult(context, 0, result);
						}
					}
				} catch (Exception e) {
					Log.w(TAG, "registerPush", e);
				}
			}
		});
	}
}
