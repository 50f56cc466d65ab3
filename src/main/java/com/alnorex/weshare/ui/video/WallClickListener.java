package com.alnorex.weshare.ui.video;

import android.view.View;

final class WallClickListener implements View.OnClickListener {

  private final VideoWall wall;

  WallClickListener(VideoWall wall) {
    this.wall = wall;
  }

  @Override
  public void onClick(View view) {
    // The error view is hidden first, then a reload starts.
    wall.hideErrorView();
    wall.startReload();
  }
}
