/*
 * On success, increments the view count of the locally stored event for the user and event id,
 * then saves it. If no local copy exists nothing changes, and no callback is notified either way.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.model.Event;

final class ViewCountListener implements Response.Listener {
    final int userId;
    final int eventId;

    ViewCountListener(int userId, int eventId) {
        this.userId = userId;
        this.eventId = eventId;
    }

    @Override
    public void onResponse(Object res) {
        Event event = EventService.findEvent(userId, eventId);
        if (event != null) {
            event.viewCount++;
            EventService.saveEvent(event);
        }
    }
}
