/*
 * Releasable whose release call enqueues the stored ApiRequest on the NetworkManager singleton.
 * The request is sent only when the holder releases this object.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.Releasable;
import com.alnorex.weshare.net.NetworkManager;
import com.alnorex.weshare.net.request.ApiRequest;

final class EventPostCallback implements Releasable {
    final EventLoader loader;
    final ApiRequest message;

    EventPostCallback(EventLoader loader, ApiRequest message) {
        this.loader = loader;
        this.message = message;
    }

    @Override
    public void release() {
        NetworkManager.getInstance().addRequest(message);
    }
}
