/*
 * Holds the state of one event load: the user id, the event, the participant ids filled in by
 * EventIdListener, and the final callback. loadEvent fetches the event by its id, and
 * EventLookupCallback reports the result together with the stored participant ids.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Event;

import java.util.Arrays;
import java.util.List;

/**
 * イベント情報を読み込む
 */
public final class EventLoader {
    int userId;
    Event event;
    List<Integer> participantIds;
    ApiCallback<Event> callback;

    public EventLoader(int userId, Event event, ApiCallback<Event> callback) {
        this.userId = userId;
        this.event = event;
        this.callback = callback;
    }

    public void loadEvent() {
        ApiCallback<List<Event>> eventCallback = new EventLookupCallback(this);
        EventService.fetchEventsByIds(userId, Arrays.asList(event.eventId), eventCallback);
    }
}
