package com.alnorex.weshare.ui.photo;

/**
 * The mode is set before refreshing starts, so the refresh runs in that mode.
 */
final class SetModeRunnable implements Runnable {
    final PhotoWall wall;
    final com.b.a.a.l mode;

    SetModeRunnable(PhotoWall wall, com.b.a.a.l mode) {
        this.wall = wall;
        this.mode = mode;
    }

    @Override
    public void run() {
        wall.refreshLayout.setMode(mode);
        wall.refreshLayout.setRefreshing(true);
    }
}
