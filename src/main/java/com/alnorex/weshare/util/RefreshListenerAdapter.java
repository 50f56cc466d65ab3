/*
 * RefreshListener with empty bodies. Only onPullDownRefresh can be overridden; canRefresh is final
 * and returns false, so load-more always ends the list.
 */
package com.alnorex.weshare.util;

public class RefreshListenerAdapter implements RefreshListener {

  @Override
  public void onPullDownRefresh() {
  }

  @Override
  final public void onLoadMore() {
  }

  @Override
  final public void onEndOfList() {
  }

  @Override
  final public boolean canRefresh() {
    return false;
  }
}
