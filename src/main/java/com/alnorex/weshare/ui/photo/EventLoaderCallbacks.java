package com.alnorex.weshare.ui.photo;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.model.Event;

import java.util.List;

final class EventLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<Event>> {
    final PhotoWall wall;

    EventLoaderCallbacks(PhotoWall wall) {
        this.wall = wall;
    }

    @Override
    public void onLoadFinished(Loader<List<Event>> loader, List<Event> data) {
        // An empty result keeps any previously loaded event instead of clearing it.
        if (!data.isEmpty()) {
            wall.event = data.get(0);
        }

        // Closes the wall when no event is known or it is deleted or inaccessible. Otherwise
        // the upload button and menu follow the event.
        if (wall.event == null || wall.event.isDeleted || !wall.event.isAccessible()) {
            wall.finish();
        } else {
            wall.updateEventViews();
        }
    }

    @Override
    public Loader<List<Event>> onCreateLoader(int id, Bundle args) {
        return EventService.eventLoader(wall, wall.groupId, wall.eventId);
    }

    @Override
    public void onLoaderReset(Loader<List<Event>> loader) {

    }
}
