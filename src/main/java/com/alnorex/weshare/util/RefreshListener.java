/*
 * Callbacks a PullRefreshHelper uses for reloads, load-more, end of list, and permission.
 */
package com.alnorex.weshare.util;

public interface RefreshListener {
  void onPullDownRefresh();

  void onLoadMore();

  void onEndOfList();

  boolean canRefresh();
}
