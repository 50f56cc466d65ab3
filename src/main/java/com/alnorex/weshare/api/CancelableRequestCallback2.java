/*
 * Releasable whose release calls cancel on the request it holds, and does nothing when that
 * request is null.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.Releasable;
import com.alnorex.weshare.net.request.ApiRequest;

final class CancelableRequestCallback2 implements Releasable {
	final ApiRequest request;

	CancelableRequestCallback2(ApiRequest request) {
		this.request = request;
	}

	@Override
	public final void release() {
		if (request != null) {
			request.cancel();
		}
	}
}
