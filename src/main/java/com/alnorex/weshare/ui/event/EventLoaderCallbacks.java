/*
 * Loads the event that an EditEvent edits and decides whether that screen may stay open.
 * onCreateLoader builds the loader from the owner's eventId and eventType. onLoadFinished keeps
 * only the first event of the result list: an empty list finishes the activity, an event marked
 * deleted shows a toast and finishes it, and any other event refreshes the header.
 */
package com.alnorex.weshare.ui.event;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.util.ToastUtils;

import java.util.List;

final class EventLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final EditEvent owner;

    EventLoaderCallbacks(EditEvent owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        List<Event> events = (List) data;
        owner.event = events.isEmpty() ? null : events.get(0);
        if (owner.event == null) {
            owner.finish();
            return;
        }
        if (owner.event.isDeleted) {
            ToastUtils.show(owner, R.string.event_deleted);
            owner.finish();
        } else {
            owner.refreshHeader();
        }
    }

    @Override
    public final Loader<List<Event>> onCreateLoader(int id, Bundle args) {
        return EventService.eventLoader(owner, owner.eventId, owner.eventType);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
