/*
 * Applies the same local update as JoinEventListener: it sets the join time to now, marks the
 * event joined and saves it. The callback then receives a null result instead of the event.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.util.DateFormatter;

final class MarkJoinedListener implements Response.Listener {
    final Event event;
    final ApiCallback callback;

    MarkJoinedListener(Event event, ApiCallback callback) {
        this.event = event;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object res) {
        event.joinTime = DateFormatter.now();
        event.setIn(true);
        EventService.saveEvent(event);
        ApiCallback.notifySuccessArgs(callback, null);
    }
}
