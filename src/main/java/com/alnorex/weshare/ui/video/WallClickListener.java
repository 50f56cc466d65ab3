package com.alnorex.weshare.ui.video;

import android.view.View;

final class WallClickListener implements View.OnClickListener {

  private final VideoWall wall;

  WallClickListener(VideoWall wall) {
    this.wall = wall;
  }

  @Override
  public void onClick(View view) {
    // The tutorial overlay is hidden first, then the video picker opens.
    wall.hideTutorial();
    wall.pickVideo();
  }
}
