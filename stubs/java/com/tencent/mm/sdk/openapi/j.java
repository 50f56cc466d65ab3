/*
 * Stands for SendMessageToWX.Req of the old WeChat SDK (not served; ProGuard name j): transaction
 * (a), message (b) and scene (c_3, 0 a chat, 1 the timeline).
 */
package com.tencent.mm.sdk.openapi;

public class j {
	public String a;
	public WXMediaMessage b;
	public int c_3;
}
