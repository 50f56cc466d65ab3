/*
 * Loader callbacks that fetch the event for CommentPage by eventId and position and bind it to the
 * comment presenter. A deleted or inaccessible event closes the page instead. When firstLoad is
 * set, the list and the users are refreshed after each result.
 */
package com.alnorex.weshare.ui.event;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.model.Event;

import java.util.List;

final class CommentPageEventLoader implements LoaderManager.LoaderCallbacks {

    final CommentPage page;

    CommentPageEventLoader(CommentPage commentPage) {
        this.page = commentPage;
    }

    @Override
    public void onLoadFinished(Loader loader, Object obj) {
        Event event = null;
        List events = (List) obj;
        // An empty result leaves event null, so neither the finish step nor the bind step runs.
        if (!events.isEmpty()) {
            event = (Event) events.get(0);
            event.unpackMembers();
        }
        if (event != null) {
            if (event.isDeleted || !event.isAccessible()) {
                this.page.finish();
            } else {
                this.page.commentPresenter.bindEvent(event);
            }
        }
        // Runs even when the list came back empty.
        if (this.page.firstLoad) {
            this.page.refreshList();
            CommentPage.refreshUsers(this.page);
        }
    }

    @Override
    public Loader<List<Event>> onCreateLoader(int id, Bundle args) {
        return EventService.eventLoader(this.page, this.page.eventId, this.page.position);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }
}
