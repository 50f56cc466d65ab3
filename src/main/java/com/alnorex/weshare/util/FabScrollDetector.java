/*
 * The caller reports the first visible item on every scroll, and comparing it with the last one
 * decides the button's visibility. saveState and restoreState keep both values across recreation.
 */
package com.alnorex.weshare.util;

import android.os.Bundle;
import android.view.View;

/**
 * Hides the floating button while the list scrolls down and shows it again when it scrolls up.
 */
public final class FabScrollDetector {
  private final View button;
  private int lastFirstItem;

  public FabScrollDetector(View button) {
    this.button = button;
  }

  public final void onScrollChanged(View list, int firstVisibleItem) {
    // An unchanged position leaves the button as it is.
    if (firstVisibleItem > lastFirstItem) {
      button.setVisibility(View.GONE);
    } else if (firstVisibleItem < lastFirstItem) {
      button.setVisibility(View.VISIBLE);
    }
    lastFirstItem = firstVisibleItem;
  }

  public final void saveState(Bundle outState) {
    outState.putInt("fab_first_item", lastFirstItem);
    outState.putInt("fab_visibility", button.getVisibility());
  }

  public final void restoreState(Bundle savedState) {
    if (savedState != null) {
      lastFirstItem = savedState.getInt("fab_first_item");
      // Missing keys give position 0 and a visible button.
      button.setVisibility(savedState.getInt("fab_visibility", View.VISIBLE));
    }
  }
}
