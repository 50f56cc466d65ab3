/*
 * Wraps a Runnable so that the progress dialog is dismissed through the handler once the task ends
 * or throws. Meanwhile the task sits in the activity's listeners, which can show, hide or finish
 * that dialog.
 */
package com.alnorex.weshare.widget.crop;

import android.app.ProgressDialog;
import android.os.Handler;

final class ProgressDialogTask extends ProgressAdapter implements Runnable {
    private final Runnable task;
    private final Handler handler;
    private final Runnable dismissTask = new DismissDialogTask(this);
    final ProgressDialog dialog;
    final MonitoredActivity activity;

    public ProgressDialogTask(MonitoredActivity activity,
                              Runnable task, ProgressDialog dialog, Handler handler) {
        this.activity = activity;
        this.dialog = dialog;
        this.task = task;
        // The contains check keeps this task from being registered twice.
        if (!this.activity.listeners.contains(this)) {
            this.activity.listeners.add(this);
        }
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            task.run();
        } finally {
            // finally posts the dismissal even when the task throws, running it on the handler's
            // thread.
            handler.post(dismissTask);
        }
    }

    @Override
    public final void finish() {
        // Dismisses at once, then cancels any dismissal run already queued so it doesn't repeat.
        dismissTask.run();

        // No further dismiss after finish
        handler.removeCallbacks(dismissTask);
    }

    @Override
    public final void hideProgress() {
        dialog.hide();
    }

    @Override
    public final void showProgress() {
        dialog.show();
    }
}
