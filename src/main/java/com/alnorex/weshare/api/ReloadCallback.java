/*
 * Callback used with the banner download. When the download's callback finishes, it calls
 * loadEvent on the loader so the event fetch follows.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.ApiCallback;

final class ReloadCallback extends ApiCallback<Void> {
    final EventLoader loader;

    ReloadCallback(EventLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFinish() {
        loader.loadEvent();
    }
}
