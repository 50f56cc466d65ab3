package com.alnorex.weshare.ui.photo;

import android.view.View;

final class WallScrollClickListener implements View.OnClickListener {
    final PhotoWall wall;

    WallScrollClickListener(PhotoWall wall) {
        this.wall = wall;
    }

    @Override
    public void onClick(View v) {
        // A click closes the showcase and opens the picker.
        wall.dismissShowcase();
        wall.pickPhotos();
    }
}
