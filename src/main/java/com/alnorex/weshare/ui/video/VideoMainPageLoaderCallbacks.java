/*
 * Loads one event for a VideoMainPage and decides whether the page shows it or closes.
 * onCreateLoader asks EventService for a loader keyed by the page's userId and eventId.
 * onLoadFinished stores the first result on page.event, then either finishes the page or binds its
 * content.
 */
package com.alnorex.weshare.ui.video;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;

import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.model.Event;

import java.util.List;

final class VideoMainPageLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<Event>> {
  final VideoMainPage page;

  VideoMainPageLoaderCallbacks(VideoMainPage pPage) {
    page = pPage;
  }

  @Override public final void onLoadFinished(android.support.v4.content.Loader<List<Event>> loader, List<Event> data) {
    page.event = null;
    // An empty list leaves page.event null, so neither finish nor bindContent runs and only the
    // loading view is updated.
    if (!data.isEmpty()) {
      page.event = data.get(0);
      page.event.unpackMembers();
    }

    if (page.event != null) {
      if (page.event.isDeleted || !page.event.isAccessible()) {
        page.finish();
      } else {
        page.bindContent();
      }
    }

    page.ensureLoadingView();
  }

  @Override public final void onLoaderReset(android.support.v4.content.Loader<List<Event>> loader) {

  }

  @Override public final android.support.v4.content.Loader<List<Event>> onCreateLoader(int id, Bundle args) {
    return EventService.eventLoader(page, page.userId, page.eventId);
  }
}
