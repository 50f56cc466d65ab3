/*
 * Error handler for the video comment list request; it forwards only the Volley error message,
 * which may be null, to the callback's failure path.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;

final class CommentListErrorListener3 implements Response.ErrorListener {
    final ApiCallback callback;

    CommentListErrorListener3(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ApiCallback.notifyFailure(callback, error.getMessage());
    }
}
