/*
 * Stands for XGPushTextMessage of the Tencent XG push SDK (not served): a pushed message, made only
 * by a test that delivers one.
 */
package com.tencent.android.tpush;

public class XGPushTextMessage {
	private final String content;

	public XGPushTextMessage(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
