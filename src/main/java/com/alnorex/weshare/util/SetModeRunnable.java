package com.alnorex.weshare.util;

/**
 * Applies the requested mode on the handler thread, then starts the refreshing state.
 */
final class SetModeRunnable implements Runnable {
  final PullRefreshHelper owner;
  final com.b.a.a.l mode;

  SetModeRunnable(PullRefreshHelper owner, com.b.a.a.l mode) {
    this.owner = owner;
    this.mode = mode;
  }

  @Override
  public final void run() {
    owner.pullView.setMode(mode);
    owner.pullView.setRefreshing(true);
    // Cleared last so that startRefresh can queue the next change.
    owner.pendingRunnable = null;
  }
}
