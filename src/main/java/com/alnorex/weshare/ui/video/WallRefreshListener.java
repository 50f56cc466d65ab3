/*
 * Showcase listener that fades the wall's progress layout while a tutorial showcase is on screen,
 * setting its alpha through ViewHelper from the nineoldandroids library.
 */
package com.alnorex.weshare.ui.video;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.SimpleShowcaseEventListener;
import com.nineoldandroids.view.ViewHelper;
import com.alnorex.weshare.R;

final class WallRefreshListener extends SimpleShowcaseEventListener {

  private final VideoWall wall;

  WallRefreshListener(VideoWall wall) {
    this.wall = wall;
  }

  @Override
  public void onShowcaseViewShow(ShowcaseView showcaseView) {
    // Paired with the hide callback, which passes 1.0f for the same view; did-hide does nothing.
    ViewHelper.setAlpha(wall.findViewById(R.id.layout_progress), 0.5f);
  }

  @Override
  public void onShowcaseViewHide(ShowcaseView showcaseView) {
    // Full opacity returns as soon as hiding starts, not after it ends.
    ViewHelper.setAlpha(wall.findViewById(R.id.layout_progress), 1.0f);
  }

  @Override
  public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

  }
}
