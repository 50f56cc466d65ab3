package com.alnorex.weshare.ui.video;

import com.b.a.a.l;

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
    wall.refreshView.i();
    if (animate) {
      wall.animateSetRefreshing();
    }
    // Mode always ends as l.BOTH, whether or not animate is set.
    wall.refreshView.setMode(l.BOTH);
  }
}
