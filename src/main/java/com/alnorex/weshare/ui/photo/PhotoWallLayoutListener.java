/*
 * Runs once after the wall's next layout pass: it fires the grid's scroll listener and redraws the
 * adapter with the laid-out sizes, then unregisters itself.
 */
package com.alnorex.weshare.ui.photo;

import android.os.Build;
import android.support.v4.widget.StaggeredGridView;
import android.view.ViewTreeObserver;

final class PhotoWallLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PhotoWall wall;

    PhotoWallLayoutListener(PhotoWall wall) {
        this.wall = wall;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        ((StaggeredGridView) wall.refreshLayout.getRefreshableView()).invokeOnItemScrollListener();
        wall.photoAdapter.notifyDataSetChanged();

        ViewTreeObserver observer = wall.refreshLayout.getViewTreeObserver();
        // Before API 16 only removeGlobalOnLayoutListener exists, hence the deprecation
        // suppression. Removing the listener keeps it from running on every later layout.
        if (Build.VERSION.SDK_INT < 16) {
            observer.removeGlobalOnLayoutListener(this);
        } else {
            observer.removeOnGlobalLayoutListener(this);
        }
    }
}
