/*
 * Loads the events for NewDynamicsPage's user through EventService and indexes them by eventId. It
 * passes the same index to each existing tab fragment, which uses it to attach events to dynamics.
 */
package com.alnorex.weshare.ui.dynamics;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.SparseArray;

import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.model.Event;

import java.util.List;

final class EventLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<Event>> {
    final NewDynamicsPage page;

    EventLoaderCallbacks(NewDynamicsPage value) {
        page = value;
    }

    @Override
    public final void onLoadFinished(Loader<List<Event>> listLoader, List<Event> data) {
        SparseArray<Event> events = new SparseArray<Event>();
        for (Event event : data) {
            // When several events share an eventId, only the last one put is kept.
            events.put(event.eventId, event);
        }

        for (int i = 0; i < 2; i++) {
            // A tab whose fragment has not been created yet is skipped.
            DynamicsListFragment fragment = page.showProgressDialog(i);
            if (fragment != null) {
                fragment.setEvents(events);
            }
        }
    }

    @Override
    public final void onLoaderReset(Loader<List<Event>> listLoader) {

    }

    @Override
    public final Loader<List<Event>> onCreateLoader(int id, Bundle args) {
        return EventService.eventsByIdLoader(page, page.userId);
    }
}
