/*
 * Holds the state of one transcode: paths, trim window, encoder thread and the Handler used for
 * progress polling. ProgressPoller and EncodeFinishListener both call updateProgress, which turns
 * the transcoder's position into a callback progress report in seconds.
 */
package com.alnorex.weshare.api;

import android.os.Handler;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.media.TranscodeThread;

final class VideoCompressTask {
    ApiCallback<Void> callback;
    int durationMs;
    boolean finished = false;
    Handler handler;
    TranscodeThread encoder;
    int progress;
    Runnable progressTask = new ProgressPoller(this);
    String sourcePath;
    String targetPath;
    String tempPath;
    int totalSize;
    boolean widescreen;

    int startSec;
    int endSec;

    /**
     * The total in seconds comes from the trim duration when known, else from the transcoder.
     * Example: durationMs 30000 gives a total of 30, and position 0 gives 0% and is raised to
     * ceil(0.3) = 1. When finished, progress equals the total; a total of 0 forces progress to 0.
     */
    static void updateProgress(VideoCompressTask task) {
        // Nothing to report before the thread has picked a transcoder, or when the source is gone.
        if (task.encoder.transcoder == null) {
            return;
        }
        if (task.durationMs > 0) {
            task.totalSize = task.durationMs / 1000;
        } else {
            task.totalSize = task.encoder.transcoder.getDurationSeconds();
        }

        task.progress = task.finished ? task.totalSize : task.encoder.transcoder.getPositionSeconds();
        if (task.totalSize == 0) {
            task.progress = 0;
        } else if ((float)task.progress * 100.0F / (float)task.totalSize < 1.0F) {
            // report at least 1% while there is a known total
            task.progress = (int)Math.ceil((double)task.totalSize * 0.01D);
        }

        ApiCallback.notifyProgress(task.callback, (long)task.progress, (long)task.totalSize);
    }

    /**
     * new Handler() binds to the constructing thread's Looper, so polling and the final
     * removeCallbacks run on that thread, which must have a Looper.
     */
    public VideoCompressTask(ApiCallback<Void> callback, String source, String target, String temp, boolean widescreen, int startSec, int endSec) {
        this.callback = callback;
        this.sourcePath = source;
        this.targetPath = target;
        this.tempPath = temp;
        this.widescreen = widescreen;
        this.startSec = startSec;
        this.endSec = endSec;
        this.encoder = new TranscodeThread();
        this.handler = new Handler();
    }
}
