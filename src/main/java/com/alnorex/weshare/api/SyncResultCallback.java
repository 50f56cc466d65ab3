/*
 * Adapts a callback that expects a result list to one that expects a single outcome; only the
 * first item's cmd decides whether the wrapped callback succeeds or fails.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.ApiCallback;

import java.util.List;

final class SyncResultCallback extends ApiCallback<List<ResultItem>> {
	final ApiCallback callback;

	SyncResultCallback(ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onSuccess(List<ResultItem> response) {
		// The list must hold at least one item. Example: cmd 118 sets state 118 and fails with an
		// empty reason, while cmd 116 succeeds with null.
		int resultCode = response.get(0).cmd;
		// 100 and 116 are treated as success
		if (resultCode != 100 && resultCode != 116) {
			ApiCallback.setState(this.callback, resultCode);
			onError("");
		} else {
			ApiCallback.notifySuccess(this.callback, null);
		}
	}

	@Override
	public final void onError(String reason) {
		ApiCallback.notifyFailure(this.callback, reason);
	}
}
