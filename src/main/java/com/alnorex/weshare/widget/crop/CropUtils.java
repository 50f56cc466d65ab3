package com.alnorex.weshare.widget.crop;

import android.app.ProgressDialog;
import android.os.Handler;

import java.io.Closeable;

public final class CropUtils {
    private CropUtils() {
    }

    /**
     * Runs the job on a new thread behind a progress dialog, which the handler dismisses when the
     * job ends.
     */
    public static void startBackgroundJob(MonitoredActivity activity, String message, Runnable job, Handler handler) {
        ProgressDialog dialog = ProgressDialog.show(activity, null, message, true, false);
        new Thread(new ProgressDialogTask(activity, job, dialog, handler)).start();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // nothing to do
            }
        }
    }
}
