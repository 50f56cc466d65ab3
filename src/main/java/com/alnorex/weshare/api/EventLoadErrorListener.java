/*
 * Reports a failed load through EventService.reportEventError. The stored event is passed along
 * with the callback instead of null, so the report refers to that event.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Event;

final class EventLoadErrorListener implements Response.ErrorListener {
    final ApiCallback callback;
    final Event event;

    EventLoadErrorListener(ApiCallback callback, Event event) {
        this.callback = callback;
        this.event = event;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        EventService.reportEventError(callback, error, event);
    }
}
