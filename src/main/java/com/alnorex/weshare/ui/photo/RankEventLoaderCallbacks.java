/*
 * Loads the event for PhotoRankPage and decides whether the page may stay open. The loader comes
 * from EventService for the page's user and event ids; when it finishes, the first event becomes
 * page.event and its isIn flag decides whether likes are enabled in the photo adapter.
 */
package com.alnorex.weshare.ui.photo;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.model.Event;

import java.util.List;

final class RankEventLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<Event>> {

    final PhotoRankPage page;

    RankEventLoaderCallbacks(PhotoRankPage page) {

        this.page = page;
    }

    @Override
    public final void onLoadFinished(Loader<List<Event>> loader, List<Event> data) {
        // An empty result keeps whatever event the page already held.
        if (!data.isEmpty()) {
            page.event = data.get(0);
        }

        // A missing, deleted or inaccessible event closes the page.
        if (page.event == null || page.event.isDeleted || !page.event.isAccessible()) {
            page.finish();
        } else {
            page.photoAdapter.likeEnabled = page.event.isIn;
        }

        // The firstLoad step does not depend on the check above; it starts the photo load and a
        // list refresh.
        if (page.firstLoad) {
            PhotoRankPage.loadPhotos(page);
            PhotoRankPage.refreshList(page);
        }
    }

    @Override
    public final Loader<List<Event>> onCreateLoader(int id, Bundle args) {
        return EventService.eventLoader(page, page.userId, page.eventId);
    }

    @Override
    public final void onLoaderReset(Loader<List<Event>> loader) {
    }
}
