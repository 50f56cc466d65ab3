/*
 * Reports a failure through EventService.reportRequestError, passing the user id and event id
 * fixed when this listener was constructed.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;

final class ListErrorListener implements Response.ErrorListener {
    final ApiCallback callback;
    final int userId;
    final int eventId;

    ListErrorListener(ApiCallback callback, int userId, int eventId) {
        this.callback = callback;
        this.userId = userId;
        this.eventId = eventId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        EventService.reportRequestError(callback, error, userId, eventId);
    }
}
