package com.alnorex.weshare.ui.common;

import java.util.List;

/**
 * Gets the event ids a search, hot or nearby request returns, or the reason it failed.
 */
public interface ListLoadListener {
    void onListLoaded(List<Integer> ids);

    void onLoadFailed(String error);
}
