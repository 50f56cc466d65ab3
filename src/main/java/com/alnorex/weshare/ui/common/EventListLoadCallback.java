/*
 * Applies the events fetched for one page to the EventListFragment: a refresh replaces the adapter
 * contents, and any later page is appended.
 */
package com.alnorex.weshare.ui.common;

import android.view.View;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Event;

import java.util.List;

final class EventListLoadCallback extends ApiCallback {
    final EventListFragment fragment;
    final boolean refreshing;

    EventListLoadCallback(EventListFragment eventListFragment, boolean isRefreshing) {
        fragment = eventListFragment;
        refreshing = isRefreshing;
    }

    @Override
    public final void onSuccess(Object result) {
        List<Event> events = (List) result;
        // An empty first page clears the fragment's id list and offsets before the empty result is
        // shown with the empty view visible.
        if (refreshing && events.isEmpty()) {
            fragment.reset();
        }
        if (refreshing) {
            fragment.adapter.setEvents(events);
            fragment.paginator.scheduleComplete(true);
            fragment.setEmptyVisible(true);
            // The progress bar is hidden only after a refresh; appended pages leave it as it is.
            fragment.progressBar.setVisibility(View.INVISIBLE);
            return;
        }
        fragment.adapter.addEvents(events);
        fragment.paginator.scheduleComplete(false);
    }

    @Override
    public final void onError(String error) {
        fragment.onLoadFailed(error);
    }
}
