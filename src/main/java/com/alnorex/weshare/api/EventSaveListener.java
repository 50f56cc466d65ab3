/*
 * On a successful response, saves the stored event locally through EventService.saveEvent and only
 * then notifies the callback with a null result, so the callback runs after the save.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Event;

final class EventSaveListener implements Response.Listener {
    final Event event;
    final ApiCallback callback;

    EventSaveListener(Event event, ApiCallback callback) {
        this.event = event;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object res) {
        EventService.saveEvent(event);
        ApiCallback.notifySuccessArgs(callback, null);
    }
}
