/*
 * Holds one ApiRequest as the Releasable that sendVideoComment stores on its ApiCallback;
 * release() hands that same request to the shared NetworkManager queue.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.Releasable;
import com.alnorex.weshare.net.NetworkManager;
import com.alnorex.weshare.net.request.ApiRequest;

final class CancelableCommentRequest implements Releasable {
    final ApiRequest request;

    CancelableCommentRequest(ApiRequest request) {
        this.request = request;
    }

    @Override
    public final void release() {
        NetworkManager.getInstance().addRequest(request);
    }
}
