/*
 * Restarts the held FetchTask when released, which requests a fresh token.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.Releasable;

final class FetchCancelAction implements Releasable {
    final FetchTask task;

    FetchCancelAction(FetchTask fetchTask) {
        task = fetchTask;
    }

    @Override
    public final void release() {
        task.start();
    }
}
