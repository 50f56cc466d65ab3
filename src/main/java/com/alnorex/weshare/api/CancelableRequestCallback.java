package com.alnorex.weshare.api;

import com.alnorex.weshare.api.callback.Action;
import com.alnorex.weshare.net.NetworkManager;
import com.alnorex.weshare.net.request.ApiRequest;

final class CancelableRequestCallback implements Action {
	final ApiRequest request;
	
	CancelableRequestCallback(ApiRequest localApiRequest) {
		this.request = localApiRequest;
	}

	@Override
	public final void cancel() {
		NetworkManager localNetworkManager = NetworkManager.getInstance();
		localNetworkManager.addRequest(this.request);
	}
}
