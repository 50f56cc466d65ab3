/*
 * Fills the UserMainPage event list from loaded events, keeping only those whose ids appear in
 * page.eventIds, in that list's order. It does nothing until EventIdsCallback has set eventIds. It
 * then rebuilds the adapter contents and calls onContentSet so the empty-list header is updated.
 */
package com.alnorex.weshare.ui.user;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.SparseArray;

import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.EventTimeInfo;
import com.alnorex.weshare.ui.adapter.EventCardAdapter;

import java.util.ArrayList;
import java.util.List;

final class EventLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<Event>> {
    final UserMainPage page;

    EventLoaderCallbacks(UserMainPage page) {
        this.page = page;
    }

    @Override public final void onLoadFinished(Loader<List<Event>> loader, List<Event> data) {
        // Without the id list there is no way to choose or order events, so the loaded data is
        // ignored.
        if (page.eventIds != null) {
            // Events are indexed by id first, and if two loaded events share an id, the later one
            // wins. For example, loaded ids 5 and 9 with eventIds [9, 3, 5] yield [9, 5], since 3
            // has no loaded event.
            SparseArray<Event> eventsById = new SparseArray<>();
            for (Event event : data) {
                eventsById.put(event.eventId, event);
            }
            List<Event> eventShouldshown = new ArrayList<>();
            for (Integer eid : page.eventIds) {
                final Event event = eventsById.get(eid);
                if (event != null) {
                    eventShouldshown.add(event);
                }
            }

            EventCardAdapter adapter = page.adapter;
            adapter.events.clear();

            final List<EventTimeInfo> events = new ArrayList<>();
            for (Event event : eventShouldshown) {
                EventTimeInfo info = new EventTimeInfo(event);
                if (!event.isShared()) {
                    // Display info is prepared here only for events that are not shared.
                    info.initDisplay(adapter.context);
                }
                events.add(info);
            }
            adapter.events.addAll(events);
            adapter.notifyDataSetChanged();
            page.onContentSet();
        }
    }

    @Override public final Loader<List<Event>> onCreateLoader(int id, Bundle args) {
        return EventService.eventsByIdLoader(page, page.groupId);
    }

    @Override public final void onLoaderReset(Loader<List<Event>> loader) {

    }
}
