/*
 * Jumps the wall's grid to the top, fires its scroll listener so scroll-dependent state catches
 * up, and turns the adapter's highlight back on before redrawing.
 */
package com.alnorex.weshare.ui.photo;

import android.support.v4.widget.StaggeredGridView;

final class ResetScrollRunnable implements Runnable {
    final PhotoWall wall;

    ResetScrollRunnable(PhotoWall wall) {
        this.wall = wall;
    }

    @Override
    public void run() {
        ((StaggeredGridView) wall.refreshLayout.getRefreshableView()).setSelectionToTop();
        ((StaggeredGridView) wall.refreshLayout.getRefreshableView()).invokeOnItemScrollListener();
        wall.photoAdapter.hideHighlight = false;
        wall.photoAdapter.notifyDataSetChanged();
    }
}
