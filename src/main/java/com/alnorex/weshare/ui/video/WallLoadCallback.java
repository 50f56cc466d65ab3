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
    // params[0] becomes the new cursor; it must be an Integer or the cast throws.
    wall.cursor = (Integer) params[0];
    if (append) {
      wall.adapter.replaceItems(payloads);
      wall.finishRefresh();
    } else {
      wall.adapter.addItems(payloads);
      wall.adapter.notifyDataChanged();
    }
  }

  @Override
  public void onError(String message) {
    // A failed load rolls the cursor back to previousCursor, leaving the items as they were.
    wall.cursor = wall.previousCursor;
    ToastUtils.show(wall, message);
  }

  @Override
  public void onFinish() {
    // Runs after both success and failure.
    wall.setLoading(append);
  }
}
