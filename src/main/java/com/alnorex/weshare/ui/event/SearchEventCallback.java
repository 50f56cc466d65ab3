/*
 * Forwards a search result to the ListLoadListener returned by SearchEvent.onContentSet: a list
 * goes to onListLoaded and an error goes to onLoadFailed; a null listener drops the result.
 */
package com.alnorex.weshare.ui.event;

import java.util.List;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.ui.common.ListLoadListener;

final class SearchEventCallback extends ApiCallback {

    final SearchEvent event;

    SearchEventCallback(SearchEvent event) {
        this.event = event;
    }

    @Override
    public final void onSuccess(Object obj) {
        List selected = (List) obj;
        // The listener is looked up when the result arrives, not when the request is made.
        ListLoadListener listener = this.event.onContentSet();
        if (listener != null) {
            listener.onListLoaded(selected);
        }
    }

    @Override
    public final void onError(String error) {
        ListLoadListener listener = this.event.onContentSet();
        if (listener != null) {
            listener.onLoadFailed(error);
        }
    }
}
