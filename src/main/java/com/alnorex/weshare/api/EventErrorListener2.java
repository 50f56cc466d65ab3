/*
 * Sends any request failure to EventService.reportEventError with both the stored callback and the
 * stored event, so the error report carries the event the request was about.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Event;

final class EventErrorListener2 implements Response.ErrorListener {
    final ApiCallback callback;
    final Event event;

    EventErrorListener2(ApiCallback callback, Event event) {
        this.callback = callback;
        this.event = event;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        EventService.reportEventError(callback, error, event);
    }
}
