/*
 * Runs on the helper's handler to finish a refresh. It clears the busy flag, stops the animation,
 * stamps the current time only for a successful refresh, and restores the view's default mode.
 */
package com.alnorex.weshare.util;

final class RefreshCompleteRunnable implements Runnable {
  final PullRefreshHelper owner;
  final boolean flag;

  RefreshCompleteRunnable(PullRefreshHelper owner, boolean flag) {
    this.owner = owner;
    this.flag = flag;
  }

  @Override
  public final void run() {
    owner.isRefreshing = false;
    owner.pullView.onRefreshComplete();
    if (owner.loadOnRefresh && flag) {
      owner.setLastUpdatedText(DateFormatter.formatNow());
    }
    owner.pullView.setMode(owner.defaultMode);
  }
}
