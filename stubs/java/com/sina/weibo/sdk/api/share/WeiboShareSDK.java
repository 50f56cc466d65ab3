/*
 * Stands for the Weibo share SDK's WeiboShareSDK (not served), with no Weibo behind it: Weibo is
 * never installed.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean isWeiboAppInstalled() {
				return false;
			}
		};
	}
}
