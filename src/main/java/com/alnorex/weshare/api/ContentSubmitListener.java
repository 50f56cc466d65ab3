/*
 * Reports success for a content submission with null and no extra arguments, without reading the
 * body of the reply.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response.Listener;
import com.alnorex.weshare.callback.ApiCallback;

final class ContentSubmitListener implements Listener {
    final ApiCallback callback;

    ContentSubmitListener(ApiCallback apiCallback) {
        callback = apiCallback;
    }

    @Override
    public final void onResponse(Object obj) {
        ApiCallback.notifySuccessArgs(callback, null, new Object[0]);
    }
}
