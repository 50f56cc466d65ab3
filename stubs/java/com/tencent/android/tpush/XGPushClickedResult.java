/*
 * Stands for XGPushClickedResult of the Tencent XG push SDK (not served): a click on a pushed
 * notification (action 0 opened, 2 cleared) and its custom content.
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {
	private final long actionType;
	private final String customContent;

	public XGPushClickedResult(long actionType, String customContent) {
		this.actionType = actionType;
		this.customContent = customContent;
	}

	public long getActionType() {
		return actionType;
	}

	public String getCustomContent() {
		return customContent;
	}
}
