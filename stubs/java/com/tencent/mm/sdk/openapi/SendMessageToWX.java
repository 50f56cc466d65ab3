/*
 * Stands for SendMessageToWX of the old WeChat SDK (not served): its Req holds the transaction,
 * the message and the scene (0 a chat, 1 the timeline).
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req {
		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
