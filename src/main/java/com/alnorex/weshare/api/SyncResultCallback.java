package com.alnorex.weshare.api;

import com.alnorex.weshare.service.callback.ApiCallback;

import java.util.List;

final class SyncResultCallback extends ApiCallback<List<ResultItem>> {
	final ApiCallback callback;

	SyncResultCallback(ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onSuccess(List<ResultItem> response) {
		// Only the first result is checked, since updateSingleEventOperation sends a single id.
		int resultCode = response.get(0).code;
		// 100 and 116 are treated as success
		if (resultCode != 100 && resultCode != 116) {
			// The code is set before failing so the wrapped callback can read it.
			ApiCallback.setErrorCode(this.callback, resultCode);
			onFailure("");
		} else {
			ApiCallback.notifySuccess(this.callback, null);
		}
	}

	@Override
	public final void onFailure(String reason) {
		ApiCallback.notifyFailure(this.callback, reason);
	}
}
