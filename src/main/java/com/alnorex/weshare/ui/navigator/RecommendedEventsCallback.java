/*
 * Drives a two-request chain with a single callback object: idsLoaded tells the first success, a
 * list of ids, apart from the second, a list of events.
 */
package com.alnorex.weshare.ui.navigator;

import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Event;

import java.util.List;

/**
 * First gets the ids of the recommended events, then, through this same callback, the events
 * themselves, which fill the list.
 */
final class RecommendedEventsCallback extends ApiCallback {
    final RecommendedEventsFragment fragment;
    private boolean idsLoaded;

    RecommendedEventsCallback(RecommendedEventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object result) {
        if (!idsLoaded) {
            idsLoaded = true;
            // Passing this makes the next success land in the else branch, so an instance serves
            // one chain only.
            EventService.fetchEventsByIds(fragment.sourceType, (List<Integer>) result, this);
        } else {
            fragment.listAdapter.events.clear();
            fragment.listAdapter.events.addAll((List<Event>) result);
            fragment.listAdapter.notifyDataSetChanged();
            fragment.onEventsLoaded();
        }
    }

    @Override
    public void onError(String error) {
        // A failure at either step goes to the fragment.
        fragment.onError(error);
    }
}
