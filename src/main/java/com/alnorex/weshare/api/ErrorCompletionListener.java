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
        // BannerDownloader.access$3600 runs first, as on success. The error is then applied to the
        // owner's stored event.
        BannerDownloader.access$3600(this.owner);
        EventService.reportRequestError(this.owner.callback, error, this.owner.userId, this.owner.eventId);
    }
}
