/*
 * Relays the token fetch started by FetchTask: a token goes to the task's result callback when one
 * is set, and an error copies this callback's state onto the task's callback before passing on the
 * message.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.ApiCallback;

final class FetchCallback extends ApiCallback {
    final FetchTask task;

    FetchCallback(FetchTask fetchTask) {
        task = fetchTask;
    }

    @Override
    public final void onSuccess(Object obj) {
        String str = (String) obj;
        if (task.resultCallback != null) {
            task.resultCallback.onResult(str);
        }
    }

    @Override
    public final void onError(String errorMsg) {
        task.callback.state = state;
        task.callback.onError(errorMsg);
    }
}
