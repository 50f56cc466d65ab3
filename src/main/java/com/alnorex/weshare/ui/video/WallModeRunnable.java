package com.alnorex.weshare.ui.video;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

final class WallModeRunnable implements Runnable {

  private final VideoWall wall;
  private final Mode mode;

  WallModeRunnable(VideoWall wall, Mode mode) {
    this.wall = wall;
    this.mode = mode;
  }

  @Override
  public void run() {
    // Mode is set before refreshing starts; the refresh text is updated last.
    wall.listView.setMode(mode);
    wall.listView.setRefreshing(true);
    wall.updateLastUpdatedLabel();
  }
}
