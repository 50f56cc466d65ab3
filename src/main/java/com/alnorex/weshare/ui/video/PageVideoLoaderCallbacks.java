/*
 * Loads the page's video by userId and videoId and decides what the page shows. An empty result
 * keeps any video loaded earlier, and with no video at all nothing happens. A video flagged
 * deleted closes the page; otherwise the page's content is bound.
 */
package com.alnorex.weshare.ui.video;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.alnorex.weshare.api.VideoRepository;
import com.alnorex.weshare.model.Video;

import java.util.List;

final class PageVideoLoaderCallbacks implements LoaderCallbacks<List<Video>> {

  private final VideoMainPage page;

  PageVideoLoaderCallbacks(VideoMainPage page) {
    this.page = page;
  }

  @Override
  public void onLoadFinished(Loader<List<Video>> loader, List<Video> data) {
    if (!data.isEmpty()) {
      page.video = data.get(0);
    }
    if (page.video != null) {
      if (page.video.isDeleted) {
        page.finish();
      } else {
        page.bindContent();
      }
    }
  }

  @Override
  public void onLoaderReset(Loader<List<Video>> loader) {
  }

  @Override
  public Loader<List<Video>> onCreateLoader(int id, Bundle args) {
    return VideoRepository.createVideoLoader(page, page.userId, page.videoId);
  }
}
