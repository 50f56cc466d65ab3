/*
 * Ignores the reply and reports success with a null value to the callback given at construction.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response.Listener;
import com.alnorex.weshare.callback.ApiCallback;

final class EmptyResponseListener implements Listener {
    final ApiCallback callback;

    EmptyResponseListener(ApiCallback apiCallback) {
        callback = apiCallback;
    }

    @Override
    public final void onResponse(Object obj) {
        ApiCallback.notifySuccess(callback, null);
    }
}
