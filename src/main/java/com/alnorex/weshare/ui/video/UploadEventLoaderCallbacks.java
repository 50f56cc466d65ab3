/*
 * Loads the event for the upload screen's eventId and groupId and closes the screen when the
 * upload cannot go ahead. An empty result, an event marked deleted, or one whose isIn flag is
 * false all call finish. Otherwise the screen stays open, and reset does nothing.
 */
package com.alnorex.weshare.ui.video;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.model.Event;

import java.util.List;

final class UploadEventLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<Event>> {

  private final VideoUpload upload;

  UploadEventLoaderCallbacks(VideoUpload upload) {
    this.upload = upload;
  }

  @Override
  public void onLoadFinished(Loader<List<Event>> loader, List<Event> data) {
    Event event = data.isEmpty() ? null : data.get(0);
    if (event == null || event.isDeleted || !event.isIn) {
      upload.finish();
    }
  }

  @Override
  public void onLoaderReset(Loader<List<Event>> loader) {
  }

  @Override
  public Loader<List<Event>> onCreateLoader(int id, Bundle args) {
    return EventService.eventLoader(upload, upload.eventId, upload.groupId);
  }
}
