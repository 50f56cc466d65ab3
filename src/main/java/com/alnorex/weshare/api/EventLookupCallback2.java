/*
 * Continues a VideoUploader after a remote event lookup. The first returned event, or a
 * placeholder flagged deleted when the list is empty, is saved locally and passed to
 * uploadForEvent, which reports deleted events as not found. A failed lookup is reported through
 * the uploader.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Event;

import java.util.List;

final class EventLookupCallback2 extends ApiCallback<List<Event>> {
    final VideoUploader upload;

    EventLookupCallback2(VideoUploader upload) {
        this.upload = upload;
    }

    @Override
    public final void onSuccess(List<Event> result) {
        Event event;
        // an unknown event is stored as deleted
        if (result.isEmpty()) {
            event = new Event();
            event.userId = this.upload.userId;
            event.eventId = this.upload.eventId;
            event.isDeleted = true;
        } else {
            event = result.get(0);
        }

        EventService.saveEvent(event);
        this.upload.uploadForEvent(event);
    }

    @Override
    public final void onError(String errorMessage) {
        this.upload.reportError(errorMessage);
    }
}
