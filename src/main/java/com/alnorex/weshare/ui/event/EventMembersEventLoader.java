/*
 * Loads the event for EventMembers and closes the screen when the event is missing, deleted, or
 * neither visible nor joined; otherwise it unpacks the members and refreshes the member list and
 * header.
 */
package com.alnorex.weshare.ui.event;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.model.Event;

import java.util.List;

final class EventMembersEventLoader implements LoaderManager.LoaderCallbacks {

    final EventMembers members;

    EventMembersEventLoader(EventMembers members) {
        this.members = members;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        List events = (List) data;
        // An empty result sets event to null here, which then finishes the screen.
        Event event = events.isEmpty() ? null : (Event) events.get(0);
        this.members.event = event;
        if (this.members.event == null || this.members.event.isDeleted || !(this.members.event.hasVisibility() || this.members.event.isIn)) {
            this.members.finish();
            return;
        }
        // Members are unpacked before updateMemberList and updateHeader run.
        this.members.event.unpackMembers();
        EventMembers.updateMemberList(this.members);
        EventMembers.updateHeader(this.members);
    }

    @Override
    public final Loader<List<Event>> onCreateLoader(int id, Bundle args) {
        return EventService.eventLoader(this.members, this.members.eventId, this.members.userId);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
