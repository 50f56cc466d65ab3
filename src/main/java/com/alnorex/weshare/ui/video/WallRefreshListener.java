package com.alnorex.weshare.ui.video;

import com.a.a.a.i;
import com.d.c.a_2;
import com.alnorex.weshare.R;

final class WallRefreshListener implements i {

  private final VideoWall wall;

  WallRefreshListener(VideoWall wall) {
    this.wall = wall;
  }

  @Override
  public void c() {
    // Paired with a(), which passes 1.0f for the same view; b() does nothing.
    a_2.a(wall.findViewById(R.id.layout_progress), 0.5f);
  }

  @Override
  public void a() {
    a_2.a(wall.findViewById(R.id.layout_progress), 1.0f);
  }

  @Override
  public void b() {

  }
}
