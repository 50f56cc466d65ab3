/*
 * Bridges the list-returning fetch in EventLoader.loadEvent back to the loader's single-event
 * callback, always adding the participant ids stored on the loader.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Event;

import java.util.List;

final class EventLookupCallback extends ApiCallback {
    final EventLoader loader;

    EventLookupCallback(EventLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(Object result) {
        List<Event> items = (List<Event>) result;
        // An empty result list gives a null event rather than an exception.
        Event event = items.isEmpty() ? null : items.get(0);
        ApiCallback.notifySuccessArgs(loader.callback, event, loader.participantIds);
    }

    @Override
    public void onError(String message) {
        // A failure is still delivered as success with a null event, so the caller must check for
        // null rather than wait for an error.
        ApiCallback.notifySuccessArgs(loader.callback, null, loader.participantIds);
    }
}
