/*
 * Forwards upload percentages from a PercentListener callback to a PhotoUploadTask's progress
 * broadcast.
 */
package com.alnorex.weshare.transfer;

final class ProgressRelay implements PercentListener {

    private final PhotoUploadTask task;

    ProgressRelay(PhotoUploadTask task) {
        this.task = task;
    }

    @Override
    public final void onPercentChanged(int percent) {
        this.task.broadcastProgress(percent);
    }
}
