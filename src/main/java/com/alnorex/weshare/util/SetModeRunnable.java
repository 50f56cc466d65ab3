package com.alnorex.weshare.util;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Applies the requested mode on the handler thread, then starts the refreshing state.
 */
final class SetModeRunnable implements Runnable {
  final PullRefreshHelper owner;
  final PullToRefreshBase.Mode mode;

  SetModeRunnable(PullRefreshHelper owner, PullToRefreshBase.Mode mode) {
    this.owner = owner;
    this.mode = mode;
  }

  @Override
  public final void run() {
    owner.pullView.setMode(mode);
    owner.pullView.setRefreshing(true);
    // PullToRefresh 2.1.1 tells the listener only of pulls made by hand, so this one is handed on.
    if (mode == PullToRefreshBase.Mode.PULL_FROM_START) owner.onPullDownToRefresh(owner.pullView); else owner.onPullUpToRefresh(owner.pullView);
    // Cleared last so that startRefresh can queue the next change.
    owner.pendingRunnable = null;
  }
}
