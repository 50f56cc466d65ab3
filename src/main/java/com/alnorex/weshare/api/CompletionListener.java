package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;

final class CompletionListener implements Response.Listener {
    final BannerDownloader owner;

    CompletionListener(BannerDownloader owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Object response) {
        // BannerDownloader.cacheBanner runs first. The body is ignored and success carries null.
        BannerDownloader.cacheBanner(this.owner);
        ApiCallback.notifySuccess(this.owner.callback, null);
    }
}
