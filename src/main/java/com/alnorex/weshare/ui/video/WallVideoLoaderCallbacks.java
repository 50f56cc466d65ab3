package com.alnorex.weshare.ui.video;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AppDynamicStore;
import com.alnorex.weshare.api.VideoRepository;
import com.alnorex.weshare.model.AppDynamic;
import com.alnorex.weshare.model.Video;
import com.alnorex.weshare.util.CryptoUtils;

import java.util.List;

final class WallVideoLoaderCallbacks implements LoaderCallbacks<List<Video>> {

  private final VideoWall wall;

  WallVideoLoaderCallbacks(VideoWall wall) {
    this.wall = wall;
  }

  @Override
  public void onLoadFinished(Loader<List<Video>> loader, List<Video> data) {
    boolean cleared = false;
    // Only the first load reads the stored refresh state and may fetch more; later loads simply
    // set the loaded items.
    if (wall.firstLoad) {
      // stored as "<last refresh time>~<flag>"
      String[] parts = wall.prefs.getString(CryptoUtils.hashKey(wall.groupId), "-").split("~");
      wall.lastUpdated = parts[0];
      String label = wall.getString(R.string.last_refresh_time, wall.lastUpdated);
      wall.listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
      boolean wasSet = parts.length > 1 ? parts[1].equals("true") : false;
      wall.adapter.replaceVideos(data);

      AppDynamic ad = AppDynamicStore.findByEvent(wall.eventId, wall.groupId);
      if (ad != null) {
        // Unread flag 4 on the event's record means a page load below; the flag is cleared and
        // saved first.
        cleared = ad.hasUnreadFlags(4);
        if (cleared) {
          ad.clearFlags(4);
          AppDynamicStore.save(ad);
        }
      }

      // A group already loaded in this process, with no cleared flag, is not fetched again; a
      // stored "true" flag marks its end as reached. Otherwise the first page is fetched.
      if (!cleared && VideoWall.sHandledGroups.get(wall.groupId)) {
        if (wasSet) {
          wall.lastVideoId = -1;
          wall.updateCursor();
        }
      } else {
        wall.loadVideos(true);
      }
      wall.firstLoad = false;
    } else {
      wall.adapter.setVideos(data);
    }
  }

  @Override
  public void onLoaderReset(Loader<List<Video>> loader) {
    // On reset the adapter is handed null in place of the list.
    wall.adapter.setVideos(null);
  }

  @Override
  public Loader<List<Video>> onCreateLoader(int id, Bundle args) {
    return VideoRepository.createVideoListLoader(wall, wall.eventId, wall.groupId);
  }
}
