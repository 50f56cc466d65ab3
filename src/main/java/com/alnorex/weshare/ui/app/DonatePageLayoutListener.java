/*
 * One-shot global layout listener that runs after the first layout pass, when the anchor's width
 * is known. It sizes two panels so that each one's content height equals that width. It
 * unregisters itself first, because the height changes below start another layout pass that would
 * otherwise call it again.
 */
package com.alnorex.weshare.ui.app;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class DonatePageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final DonatePage owner;
  final View anchor;
  final ViewGroup topPanel;
  final ViewGroup bottomPanel;

  DonatePageLayoutListener(DonatePage owner, View anchor, ViewGroup topPanel,
                           ViewGroup bottomPanel) {
    this.owner = owner;
    this.anchor = anchor;
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
  }

  @Override
  public void onGlobalLayout() {
    // Below Jelly Bean only the older removal method name exists, so the call is chosen by API
    // level.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      anchor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    } else {
      anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    // Make both panels as tall as the anchor is wide, plus their vertical padding
    int actual = anchor.getWidth();

    // For an anchor 300 px wide with 10 px top and 20 px bottom padding, the panel height becomes
    // 330.
    ViewGroup.LayoutParams dp = topPanel.getLayoutParams();
    dp.height = topPanel.getPaddingTop() + actual + topPanel.getPaddingBottom();
    topPanel.setLayoutParams(dp);

    dp = bottomPanel.getLayoutParams();
    dp.height = bottomPanel.getPaddingTop() + actual + bottomPanel.getPaddingBottom();
    bottomPanel.setLayoutParams(dp);
  }
}
