package com.alnorex.weshare.ui.photo;

/**
 * The mode is set before refreshing starts, so the refresh runs in that mode.
 */
final class SetModeRunnable implements Runnable {
    final PhotoWall wall;
    final com.handmark.pulltorefresh.library.PullToRefreshBase.Mode mode;

    SetModeRunnable(PhotoWall wall, com.handmark.pulltorefresh.library.PullToRefreshBase.Mode mode) {
        this.wall = wall;
        this.mode = mode;
    }

    @Override
    public void run() {
        wall.refreshLayout.setMode(mode);
        wall.refreshLayout.setRefreshing(true);
    }
}
