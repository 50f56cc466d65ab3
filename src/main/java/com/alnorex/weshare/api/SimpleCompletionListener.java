/*
 * Volley success listener that discards the response body and reports success to the stored
 * callback with a null result.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;

final class SimpleCompletionListener implements Response.Listener {
    final ApiCallback callback;

    SimpleCompletionListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Object res) {
        ApiCallback.notifySuccessArgs(callback, null);
    }
}
