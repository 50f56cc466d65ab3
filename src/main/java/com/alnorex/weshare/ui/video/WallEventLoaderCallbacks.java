/*
 * Loads the wall's event by eventId and groupId, then either closes the wall or refreshes it. An
 * empty result keeps any earlier event. The wall finishes when there is no event, when it is
 * deleted, or when isAccessible returns false; otherwise refreshEvent runs.
 */
package com.alnorex.weshare.ui.video;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.model.Event;

import java.util.List;

final class WallEventLoaderCallbacks implements LoaderCallbacks<List<Event>> {

  private final VideoWall wall;

  WallEventLoaderCallbacks(VideoWall wall) {
    this.wall = wall;
  }

  @Override
  public void onLoadFinished(Loader<List<Event>> loader, List<Event> data) {
    if (!data.isEmpty()) {
      wall.event = data.get(0);
    }
    if (wall.event == null || wall.event.isDeleted || !wall.event.isAccessible()) {
      wall.finish();
    } else {
      wall.refreshEvent();
    }
  }

  @Override
  public void onLoaderReset(Loader<List<Event>> loader) {

  }

  @Override
  public Loader<List<Event>> onCreateLoader(int id, Bundle args) {
    return EventService.eventLoader(wall, wall.eventId, wall.groupId);
  }
}
