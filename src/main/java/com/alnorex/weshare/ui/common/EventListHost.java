package com.alnorex.weshare.ui.common;

/**
 * Callback for refreshing event list
 */
public interface EventListHost {
    /**
     * Request a refresh of the event list
     */
    void onRefreshRequested(EventListFragment eventListFragment);
}
