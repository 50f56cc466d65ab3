/*
 * Volley error listener that either recovers or reports. It reads the API error code from the
 * failure. For codes 110 and 118 it reloads the stored event through EventService.reloadEvent;
 * every other code goes to reportEventError with no event attached.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.net.request.ApiError;

final class EventActionErrorListener implements Response.ErrorListener {
    final ApiCallback callback;
    final Event event;

    EventActionErrorListener(ApiCallback callback, Event event) {
        this.callback = callback;
        this.event = event;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // ApiError.codeOf extracts the server's code from the VolleyError. For example, a failure
        // carrying 118 takes the reload path, and this listener then makes no error report of its
        // own.
        switch (ApiError.codeOf(error)) {
            // these error codes reload the event instead of reporting the error
            case 110:
            case 118:
                EventService.reloadEvent(callback, event);
                break;
            default:
                EventService.reportEventError(callback, error, null);
                break;
        }
    }
}
