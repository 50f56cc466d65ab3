/*
 * Dims the wall's generate button while a showcase overlay is shown and restores it when the
 * overlay is hidden. The alpha is set through ViewHelper, which also works on platform levels that
 * lack View.setAlpha.
 */
package com.alnorex.weshare.ui.photo;

import com.alnorex.weshare.R;

/**
 * Passes 0.5f for the generate button on show and 1f on hide. Did-hide leaves it unchanged.
 */
final class PhotoWallFadeListener extends com.github.amlcurran.showcaseview.SimpleShowcaseEventListener {
    final PhotoWall wall;

    PhotoWallFadeListener(PhotoWall wall) {
        this.wall = wall;
    }

    @Override
    public void onShowcaseViewShow(com.github.amlcurran.showcaseview.ShowcaseView showcaseView) {
        // The button is looked up on every event rather than cached, so it must exist in the
        // wall's current layout when a showcase is shown or hidden.
        com.nineoldandroids.view.ViewHelper.setAlpha(wall.findViewById(R.id.photo_wall_generate_btn), 0.5f);
    }

    @Override
    public void onShowcaseViewHide(com.github.amlcurran.showcaseview.ShowcaseView showcaseView) {
        com.nineoldandroids.view.ViewHelper.setAlpha(wall.findViewById(R.id.photo_wall_generate_btn), 1f);
    }

    @Override
    public void onShowcaseViewDidHide(com.github.amlcurran.showcaseview.ShowcaseView showcaseView) {

    }
}
