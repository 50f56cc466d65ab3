package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.service.callback.ApiCallback;

final class CompletionListener implements Response.Listener {
    final BannerDownloader owner;

    CompletionListener(BannerDownloader owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Object response) {
        // BannerDownloader.access$3600 runs first. The body is ignored and success carries null.
        BannerDownloader.access$3600(this.owner);
        ApiCallback.notifySuccess(this.owner.callback, null);
    }
}
