/*
 * Stands for IWXAPI of the old WeChat SDK (not served), with no WeChat behind it: WeChat is never
 * installed and nothing is sent.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	boolean sendReq(SendMessageToWX.Req request);
}
