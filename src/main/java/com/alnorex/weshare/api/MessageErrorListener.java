/*
 * Volley error listener that passes the error's message text to ApiCallback.notifyFailure for the
 * callback field declared here.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.callback.ResponseListener;

final class MessageErrorListener implements Response.ErrorListener {
    final ResponseListener callback = null;

    @Override
    public void onErrorResponse(VolleyError error) {
        ApiCallback.notifyFailure(callback, error.getMessage());
    }
}
