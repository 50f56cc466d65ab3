/*
 * Loads the gallery's event by userId and eventId and stores it on PhotoGallery. A deleted or
 * inaccessible event finishes the gallery; otherwise the event goes to each PhotoFragment that
 * getFragments returns. refreshUi runs after every load, including one that returns no event.
 */
package com.alnorex.weshare.ui.photo;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.model.Event;

import java.util.List;

final class GalleryEventLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<Event>> {
    final PhotoGallery gallery;

    GalleryEventLoaderCallbacks(PhotoGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onLoadFinished(Loader<List<Event>> loader, List<Event> data) {
        // Cleared first, so an empty result does not leave a stale event from an earlier load.
        gallery.event = null;

        if (!data.isEmpty()) {
            gallery.event = data.get(0);
            // unpackMembers runs before the event is checked or handed to any fragment.
            gallery.event.unpackMembers();
        }

        // A null event neither finishes the gallery nor reaches the fragments; only refreshUi
        // below reacts to it.
        if (gallery.event != null) {
            if (gallery.event.isDeleted || !gallery.event.isAccessible()) {
                gallery.finish();
            } else {
                for (PhotoFragment fragment : gallery.getFragments()) {
                    fragment.setEvent(gallery.event);
                }
            }
        }

        gallery.refreshUi();
    }

    @Override
    public Loader<List<Event>> onCreateLoader(int id, Bundle args) {
        return EventService.eventLoader(gallery, gallery.userId, gallery.eventId);
    }

    @Override
    public void onLoaderReset(Loader<List<Event>> loader) {

    }
}
