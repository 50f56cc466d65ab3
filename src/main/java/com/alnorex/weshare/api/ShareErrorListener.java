/*
 * Error handler for the request ShareQueryTask sends; it passes the Volley error message, possibly
 * null, to the UploadRequest's callback as a failure.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;

final class ShareErrorListener implements Response.ErrorListener {
    final UploadRequest owner;

    ShareErrorListener(UploadRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ApiCallback.notifyFailure(owner.callback, error.getMessage());
    }
}
