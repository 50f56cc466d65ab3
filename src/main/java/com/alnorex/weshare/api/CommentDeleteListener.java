/*
 * Success handler for the video-comment delete: the response body is ignored and the callback is
 * told of success with a null result, matching its Void type.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.callback.ResponseListener;

final class CommentDeleteListener implements Response.Listener {
    final ApiCallback callback;

    CommentDeleteListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object o) {
        ApiCallback.notifySuccess((ResponseListener) callback, (Object) null);
    }
}
