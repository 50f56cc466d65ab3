/*
 * Repeating progress tick. Each run reports the task's progress and posts itself again 100 ms
 * later on the task's handler, until EncodeFinishListener removes it.
 */
package com.alnorex.weshare.api;

final class ProgressPoller implements Runnable {
    final VideoCompressTask task;

    ProgressPoller(VideoCompressTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        VideoCompressTask.updateProgress(this.task);
        this.task.handler.postDelayed(this.task.progressTask, 100L);
    }
}
