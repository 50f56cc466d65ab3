/*
 * On success, sets the event's join time to the current time, marks the event joined and saves it
 * locally, then passes the updated event to the callback. The joined field is always true because
 * the only constructor sets it.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.util.DateFormatter;

final class JoinEventListener implements Response.Listener {
    final Event event;
    final boolean joined;
    final ApiCallback callback;

    JoinEventListener(Event event, ApiCallback callback) {
        this.event = event;
        this.joined = true;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object res) {
        event.joinTime = DateFormatter.now();
        event.setIn(joined);
        EventService.saveEvent(event);

        ApiCallback.notifySuccess(callback, event);
    }
}
