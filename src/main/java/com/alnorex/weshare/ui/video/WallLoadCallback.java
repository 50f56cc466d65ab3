/*
 * Applies one fetched batch of videos to the wall and stores the cursor from params[0], then posts
 * a refresh after success or error. When append is true, the batch replaces the adapter's videos
 * and the group is marked handled. When append is false, the batch is appended and the adapter
 * notified.
 */
package com.alnorex.weshare.ui.video;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Video;
import com.alnorex.weshare.util.ToastUtils;

import java.util.List;

final class WallLoadCallback extends ApiCallback {

  private final VideoWall wall;
  private final boolean append;

  WallLoadCallback(VideoWall wall, boolean append) {
    this.wall = wall;
    this.append = append;
  }

  @Override
  public void onSuccessArgs(Object data, Object[] params) {
    List<Video> payloads = (List<Video>) data;
    wall.lastVideoId = (Integer) params[0];
    if (append) {
      wall.adapter.replaceVideos(payloads);
      wall.markGroupHandled();
    } else {
      wall.adapter.appendVideos(payloads);
      wall.adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onError(String message) {
    // On failure, lastVideoId falls back to previousCursor.
    wall.lastVideoId = wall.previousCursor;
    ToastUtils.show(wall, message);
  }

  @Override
  public void onFinish() {
    wall.postRefresh(append);
  }
}
