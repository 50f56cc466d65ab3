package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ErrorCompletionListener implements Response.ErrorListener {
    final BannerDownloader owner;

    ErrorCompletionListener(BannerDownloader owner) {
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // BannerDownloader.cacheBanner runs first, as on success. The error is then applied to the
        // owner's stored event.
        BannerDownloader.cacheBanner(this.owner);
        EventService.reportRequestError(this.owner.callback, error, this.owner.id, this.owner.eventId);
    }
}
