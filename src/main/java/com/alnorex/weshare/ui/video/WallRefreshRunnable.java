package com.alnorex.weshare.ui.video;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

final class WallRefreshRunnable implements Runnable {

  private final VideoWall wall;
  private final boolean animate;

  WallRefreshRunnable(VideoWall wall, boolean animate) {
    this.wall = wall;
    this.animate = animate;
  }

  @Override
  public void run() {
    wall.finishLoad();
    wall.listView.onRefreshComplete();
    if (animate) {
      wall.animateSetRefreshing();
    }
    // Mode always ends as Mode.BOTH, whether or not animate is set.
    wall.listView.setMode(Mode.BOTH);
  }
}
