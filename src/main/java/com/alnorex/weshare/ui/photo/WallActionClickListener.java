/*
 * A click on the attached view calls openUploadState on the wall; the clicked view is not used.
 */
package com.alnorex.weshare.ui.photo;

import android.view.View;

final class WallActionClickListener implements View.OnClickListener {
    final PhotoWall wall;

    WallActionClickListener(PhotoWall wall) {
        this.wall = wall;
    }

    @Override
    public void onClick(View v) {
        wall.openUploadState();
    }
}
