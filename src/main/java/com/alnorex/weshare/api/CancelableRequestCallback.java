/*
 * Releasable whose release submits the request it holds to the shared NetworkManager queue, so the
 * request only goes out when release is called.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.Releasable;
import com.alnorex.weshare.net.NetworkManager;
import com.alnorex.weshare.net.request.ApiRequest;

final class CancelableRequestCallback implements Releasable {
	final ApiRequest request;
	
	CancelableRequestCallback(ApiRequest localApiRequest) {
		this.request = localApiRequest;
	}

	@Override
	public final void release() {
		NetworkManager localNetworkManager = NetworkManager.getInstance();
		localNetworkManager.addRequest(this.request);
	}
}
