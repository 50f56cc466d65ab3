package com.alnorex.weshare.api;

import com.alnorex.weshare.api.callback.Action;
import com.alnorex.weshare.net.NetworkManager;
import com.alnorex.weshare.net.request.ApiRequest;

final class RequestCanceller implements Action {
    final ApiRequest request;

    RequestCanceller(ApiRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        NetworkManager.getInstance().addRequest(this.request);
    }
}
