package com.alnorex.weshare.ui.navigator;

/**
 * The drawer's host activity. It is told the old and the new position each time an item is
 * selected, and shows the page of the new one.
 */
public interface NavigationDrawerCallbacks {
    void onLayoutChanged(int oldPosition, int newPosition);
}
