/*
 * Fetches a token and hands it to resultCallback, with failures going to callback. start may run
 * more than once, and each run enables callback, replaces its releasable and issues a new
 * AccountApi.fetchToken request.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Comment;

final class FetchTask {
    ApiCallback<Comment> callback;
    StringCallback resultCallback;

    public FetchTask(ApiCallback<Comment> apiCallback, StringCallback stringCallback) {
        callback = apiCallback;
        resultCallback = stringCallback;
    }

    public final void start() {
        callback.enabled = true;
        // lets the callback run this task again
        callback.releasable = new FetchCancelAction(this);
        AccountApi.fetchToken(new FetchCallback(this));
    }
}
