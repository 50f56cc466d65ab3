package com.alnorex.weshare.api;

import com.alnorex.weshare.api.callback.Action;

final class FetchCancelAction implements Action {
    final FetchTask task;

    FetchCancelAction(FetchTask fetchTask) {
        task = fetchTask;
    }

    @Override
    public final void run() {
        task.start();
    }
}
