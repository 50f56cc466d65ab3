package com.alnorex.weshare.api;

import com.alnorex.weshare.api.callback.Action;
import com.alnorex.weshare.net.NetworkManager;
import com.alnorex.weshare.net.request.ApiRequest;

/**
 * Retry action that queues the same ApiRequest instance again, with its original parameters and
 * listeners.
 */
final class CancelableCommentRequest implements Action {
    final ApiRequest request;

    CancelableCommentRequest(ApiRequest request) {
        this.request = request;
    }

    @Override
    public final void perform() {
        NetworkManager.getInstance().addRequest(request);
    }
}
