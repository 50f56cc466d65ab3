/*
 * Stands for the Weibo share SDK's IWeiboShareAPI (not served).
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {

	boolean isWeiboAppInstalled();
}
