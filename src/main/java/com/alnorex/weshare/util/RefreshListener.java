package com.alnorex.weshare.util;

/**
 * Receives refresh events from PullRefreshHelper. canRefresh gates refreshes from the end.
 */
public interface RefreshListener {
  void onPullDownRefresh();

  void onRefreshComplete();

  void onPullUpRefresh();

  boolean canRefresh();
}
