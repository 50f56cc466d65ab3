/*
 * Ends a pull-to-refresh cycle on the wall. It can also scroll back to the top and redraw the
 * grid, then allows pulling in both directions again and clears pendingLoadTask.
 */
package com.alnorex.weshare.ui.photo;

import android.support.v4.widget.StaggeredGridView;

final class RefreshDoneRunnable implements Runnable {
    final PhotoWall wall;
    final boolean restoreScroll;

    RefreshDoneRunnable(PhotoWall wall, boolean restoreScroll) {
        this.wall = wall;
        this.restoreScroll = restoreScroll;
    }

    @Override
    public void run() {
        wall.refreshLayout.onRefreshComplete();
        if (restoreScroll) {
            wall.scrollToTop();
            ((StaggeredGridView) wall.refreshLayout.getRefreshableView()).invokeOnItemScrollListener();
            wall.photoAdapter.notifyDataSetChanged();
        }
        // Mode goes back to BOTH because SetModeRunnable may have left a single direction set for
        // a refresh it started in code.
        wall.refreshLayout.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        wall.pendingLoadTask = null;
    }
}
