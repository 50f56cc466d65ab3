/*
 * Rebuilds the fragment's filtered, ordered event list from the loader's events each time the
 * loader delivers data.
 */
package com.alnorex.weshare.ui.common;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.SparseArray;

import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.model.Event;

import java.util.ArrayList;
import java.util.List;

final class EventLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<Event>> {
    final EventListFragment fragment;

    EventLoaderCallbacks(EventListFragment eventListFragment) {
        fragment = eventListFragment;
    }

    @Override
    public final Loader<List<Event>> onCreateLoader(int id, Bundle args) {
        return EventService.eventsByIdLoader(fragment.getActivity(), fragment.userId);
    }

    @Override
    public final void onLoadFinished(Loader<List<Event>> loader, List<Event> list) {
        // Data that arrives during a pull-to-refresh is ignored, so the page callbacks keep
        // control of the adapter.
        if (!fragment.paginator.isRefreshing) {
            // Events are keyed by eventId so they can be put back in the order of the fragment's
            // id list; each event's members are unpacked first.
            SparseArray<Event> events = new SparseArray<>();
            for (Event event : list) {
                event.unpackMembers();
                events.put(event.eventId, event);
            }
            fragment.orderedEvents.clear();
            // Only ids already requested count; with offset 20 the first 20 ids are looked up, and
            // ids with no loaded event or failing shouldShow are skipped.
            List<Integer> ids = fragment.offset > 0 ? fragment.events.subList(0, fragment.offset) : new ArrayList<>();
            for (Integer id : ids) {
                Event event = events.get(id);
                if (event != null && fragment.shouldShow(event)) {
                    fragment.orderedEvents.add(event);
                }
            }
            fragment.adapter.setEvents(fragment.orderedEvents);
        }
    }

    @Override
    public final void onLoaderReset(Loader<List<Event>> loader) {}
}
