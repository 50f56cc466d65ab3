/*
 * Turns a failed single-video request into a failure on the caller's callback, passing only the
 * Volley error message; no stored data is touched.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Video;

final class VideoFetchErrorListener implements Response.ErrorListener {
    final ApiCallback<Video> callback;

    VideoFetchErrorListener(ApiCallback<Video> callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ApiCallback.notifyFailure(this.callback, error.getMessage());
    }
}
