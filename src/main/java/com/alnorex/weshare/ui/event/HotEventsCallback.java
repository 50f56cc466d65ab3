/*
 * Forwards a hot-events request result to a ListLoadListener: a list goes to onListLoaded and an
 * error goes to onLoadFailed.
 */
package com.alnorex.weshare.ui.event;

import java.lang.ref.WeakReference;
import java.util.List;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.ui.common.ListLoadListener;

final class HotEventsCallback extends ApiCallback {

    final HotEvents events;
    /**
     * Holding the listener only through a WeakReference keeps this pending callback from holding
     * it alive.
     */
    final WeakReference reference;

    HotEventsCallback(HotEvents events, WeakReference reference) {
        this.events = events;
        this.reference = reference;
    }

    @Override
    public final void onSuccess(Object obj) {
        List selected = (List) obj;
        ListLoadListener listener = (ListLoadListener) this.reference.get();
        // If the listener has been garbage collected, the result is dropped silently.
        if (listener != null) {
            listener.onListLoaded(selected);
        }
    }

    @Override
    public final void onError(String error) {
        ListLoadListener listener = (ListLoadListener) this.reference.get();
        if (listener != null) {
            listener.onLoadFailed(error);
        }
    }
}
