/*
 * On success, removes the member given by value from the locally stored event, saves the event,
 * then notifies the callback with a null result. If the user has no local copy of that event, the
 * local step is skipped but the callback is still notified.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Event;

final class EventUpdateListener implements Response.Listener {
    final int userId;
    final int eventId;
    final int value;
    final ApiCallback callback;

    EventUpdateListener(int userId, int eventId, int value, ApiCallback callback) {
        this.userId = userId;
        this.eventId = eventId;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object res) {
        Event event = EventService.findEvent(userId, eventId);
        if (event != null) {
            event.removeMember(value);
            EventService.saveEvent(event);
        }
        ApiCallback.notifySuccessArgs(callback, null);
    }
}
