/*
 * Stands for IWXAPI of the old WeChat SDK (not served; ProGuard name e), with no WeChat behind it:
 * WeChat is never installed and nothing is sent.
 */
package com.tencent.mm.sdk.openapi;

public interface e {
	/** registerApp. */
	boolean a(String appId);

	/** isWXAppInstalled. */
	boolean a();

	/** isWXAppSupportAPI. */
	boolean b();

	/** sendReq. */
	boolean a(j request);
}
