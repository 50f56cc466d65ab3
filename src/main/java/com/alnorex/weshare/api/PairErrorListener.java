/*
 * Volley error listener that forwards a failure to EventService.reportRequestError together with
 * the user id and event id stored when it was built.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;

final class PairErrorListener implements Response.ErrorListener {
    final ApiCallback callback;
    final int userId;
    final int eventId;

    PairErrorListener(ApiCallback callback, int userId, int eventId) {
        this.callback = callback;
        this.userId = userId;
        this.eventId = eventId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        EventService.reportRequestError(callback, error, userId, eventId);
    }
}
