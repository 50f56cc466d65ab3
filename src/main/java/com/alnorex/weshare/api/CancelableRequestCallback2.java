package com.alnorex.weshare.api;

import com.alnorex.weshare.api.callback.Cancelable;
import com.alnorex.weshare.net.request.ApiRequest;

final class CancelableRequestCallback2 implements Cancelable {
	final ApiRequest request;

	CancelableRequestCallback2(ApiRequest request) {
		this.request = request;
	}

	@Override
	public final void cancel() {
		// With a null request cancel() does nothing, so callers may call it unconditionally.
		if (request != null) {
			request.cancel();
		}
	}
}
