/*
 * Forwards a nearby-events result to the list fragment looked up from NearbyEvents when the result
 * arrives: a list goes to onListLoaded and an error goes to onLoadFailed.
 */
package com.alnorex.weshare.ui.event;

import java.util.List;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.ui.common.ListLoadListener;

final class NearbyEventsCallback extends ApiCallback {

    final NearbyEvents events;

    NearbyEventsCallback(NearbyEvents events) {
        this.events = events;
    }

    @Override
    public final void onSuccess(Object obj) {
        List selected = (List) obj;
        ListLoadListener listener = NearbyEvents.getListFragment(this.events);
        // When the lookup returns null, the result is dropped.
        if (listener != null) {
            listener.onListLoaded(selected);
        }
    }

    @Override
    public final void onError(String error) {
        ListLoadListener listener = NearbyEvents.getListFragment(this.events);
        if (listener != null) {
            listener.onLoadFailed(error);
        }
    }
}
