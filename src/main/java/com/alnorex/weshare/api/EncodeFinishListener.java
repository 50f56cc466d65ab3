/*
 * Ends a compression run. It records the finished flag, and sends a final progress report, which
 * uses the full total when finished is true. It then stops the 100 ms poller so no further report
 * follows, and signals success.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.callback.ResponseListener;
import com.alnorex.weshare.media.TranscodeListener;

final class EncodeFinishListener implements TranscodeListener {
    final VideoCompressTask task;

    EncodeFinishListener(VideoCompressTask task) {
        this.task = task;
    }

    @Override
    public final void onTranscodeComplete(boolean finished) {
        this.task.finished = finished;
        VideoCompressTask.updateProgress(this.task);
        this.task.handler.removeCallbacks(this.task.progressTask);
        ApiCallback.notifySuccess((ResponseListener) this.task.callback, (Object) null);
    }
}
