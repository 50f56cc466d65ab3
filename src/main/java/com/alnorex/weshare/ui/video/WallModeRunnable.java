package com.alnorex.weshare.ui.video;

import com.b.a.a.l;

final class WallModeRunnable implements Runnable {

  private final VideoWall wall;
  private final l mode;

  WallModeRunnable(VideoWall wall, l mode) {
    this.wall = wall;
    this.mode = mode;
  }

  @Override
  public void run() {
    // Mode is set before refreshing starts; the refresh text is updated last.
    wall.refreshView.setMode(mode);
    wall.refreshView.setRefreshing(true);
    wall.updateRefreshText();
  }
}
