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
    // PullToRefresh 2.1.1 tells the listener only of pulls made by hand, so this one is handed on.
    if (mode == Mode.PULL_FROM_START) wall.onPullDownToRefresh(wall.listView); else wall.onPullUpToRefresh(wall.listView);
    wall.updateLastUpdatedLabel();
  }
}
