/*
 * Holds one ApiRequest and queues it on NetworkManager again each time it is released.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.Releasable;
import com.alnorex.weshare.net.NetworkManager;
import com.alnorex.weshare.net.request.ApiRequest;

final class RequestCanceller implements Releasable {
    final ApiRequest request;

    RequestCanceller(ApiRequest request) {
        this.request = request;
    }

    @Override
    public final void release() {
        NetworkManager.getInstance().addRequest(this.request);
    }
}
