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
        // PullToRefresh 2.1.1 tells the listener only of pulls made by hand, so this one is handed on.
        if (mode == com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START) wall.onPullDownToRefresh(wall.refreshLayout); else wall.onPullUpToRefresh(wall.refreshLayout);
    }
}
