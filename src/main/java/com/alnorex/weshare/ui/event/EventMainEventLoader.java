/*
 * Loads the event for EventMainPage, unpacks its members, and either shows its content or finishes
 * the page when canAccessEvent refuses it. If reloadPending is set, the event is refreshed and the
 * views are redrawn after each result.
 */
package com.alnorex.weshare.ui.event;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.model.Event;

import java.util.List;

final class EventMainEventLoader implements LoaderManager.LoaderCallbacks {

    final EventMainPage page;

    EventMainEventLoader(EventMainPage page) {
        this.page = page;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        List events = (List) data;
        // An empty result keeps page.event from an earlier load, so the access check still runs on
        // that earlier event.
        if (!events.isEmpty()) {
            page.event = (Event) events.get(0);
            page.event.unpackMembers();
        }
        if (page.event != null) {
            if (EventMainPage.canAccessEvent(page, page.event)) {
                EventMainPage.showEventContent(page);
            } else {
                page.finish();
            }
        }

        if (page.reloadPending) {
            EventMainPage.refreshEvent(page);
            page.refreshViews();
        }
    }

    @Override
    public final Loader<List<Event>> onCreateLoader(int id, Bundle args) {
        return EventService.eventLoader(page, page.eventId, page.userId);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
