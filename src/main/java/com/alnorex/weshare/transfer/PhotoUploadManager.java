package com.alnorex.weshare.transfer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Delete;
import com.stanfy.enroscar.goro.BoundGoro;
import com.stanfy.enroscar.goro.Goro;
import com.stanfy.enroscar.goro.GoroService;
import com.alnorex.weshare.R;
import com.alnorex.weshare.api.TaskInfoStore;
import com.alnorex.weshare.app.MyApplication;
import com.alnorex.weshare.model.TaskInfo;
import com.alnorex.weshare.util.DialogUtils;

import java.util.List;

/**
 * Static helpers that queue, retry, prompt about and delete upload tasks stored as TaskInfo rows.
 */
public final class PhotoUploadManager {
    /**
     * Every per-type loop below walks this array, so a new type must be added here and also given
     * a branch in retryUploads.
     */
    private static final String[] uploadTypes = {"photo_upload"};

    // Receives the messages posted by TaskChangeObserver when the task table changes
    static Handler handler = new Handler(new UploadMessageCallback());

    public static int count = 0;

    /**
     * Registers a content observer on the task table that posts a message to the handler on every change.
     *
     * @param context context whose content resolver the observer is registered with
     */
    public static void registerTaskObserver(final Context context) {
        // With no id, the URI covers the whole task table rather than one row.
        Uri uri = ContentProvider.createUri(TaskInfo.class, null);

        // Passing true makes changes to row URIs under the table fire as well. Each call adds
        // another observer, so calling this twice posts two messages per change.
        context.getContentResolver().registerContentObserver(uri, true, new TaskChangeObserver());
    }

    public static void startUploads(final Context context) {

        // The order is kept as it is: c is called on the instance first, then b once for each
        // upload type.
        BoundGoro goro = Goro.bindWith(context);

        goro.bind();

        for (String uploadType : uploadTypes)
            goro.clear(uploadType);
    }

    /**
     * Starts a task through GoroService.
     *
     * @param context context used to start the service
     */
    private static void startTask(final Context context, final UploadableTask task) {

        context.startService(GoroService.taskIntent(context, task.getType(), task));
    }

    /**
     * Starts a list of tasks through GoroService.
     *
     * @param context context used to start the service
     */
    public static void startTasks(final Context context, final List<UploadableTask> tasks) {

        for (UploadableTask task : tasks)
            startTask(context, task);
    }

    /**
     * Retries all incomplete uploads of the current user, if one is set.
     */
    public static void retryCurrentUserUploads() {

        // -1 means no user is set, and then nothing is retried.
        int userId = MyApplication.getInstance().getUserId();

        if (userId != -1)
            retryUploads(MyApplication.getContext(), userId);
    }

    /**
     * Retries all incomplete uploads for a selected requester.
     *
     * @param requesterId the ID of the owner of the upload task
     */
    public static void retryUploads(final Context context, final int requesterId) {

        for (String uploadType : uploadTypes)
            for (TaskInfo taskInfo : TaskInfoStore.getTasks(uploadType, requesterId)) {

                // Any task not in state 0 is put back to state 0 before it is started again.
                if (taskInfo.state != 0)
                    TaskInfoStore.setTaskState(taskInfo, 0);

                UploadableTask task = null;

                // Only "photo_upload" rows become tasks. Other types are reset but never started.
                if (taskInfo.type.equals("photo_upload"))
                    task = new PhotoUploadTask(taskInfo);

                if (task != null)
                    startTask(context, task);
            }
    }

    /**
     * Creates a dialog asking the user whether the given number of uploads should be retried.
     *
     * @param context context where the dialog is shown
     * @param requesterId the ID of the owner of the upload tasks
     * @param count the number of uploads reported in the message
     * @return the dialog, or null if count is not positive
     */
    public static Dialog createFailedUploadsDialog(final Context context, final int requesterId, final int count) {

        Dialog dialog = null;

        // A count of zero or less shows nothing and returns null, so callers must check for null.
        if (count > 0) {

            int resId = R.string.weshare_attempt_failed;
            // count fills the placeholder in the string resource.
            String message = context.getString(resId, count);

            dialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.weshare_confirm)
                    .setMessage(message)
                    .setPositiveButton(R.string.weshare_retry, new RetryUploadsPositiveListener(context, requesterId))
                    .setNegativeButton(R.string.weshare_cancel, new ClearUploadsNegativeListener(requesterId))
                    .create();

            // The dialog is already showing when it is returned.
            DialogUtils.showStyledDialog(context, dialog);
        }

        return dialog;
    }

    /**
     * Creates a dialog asking the user whether the unfinished uploads should be retried.
     *
     * @param context context where the dialog is shown
     * @param requesterId the ID of the owner of the upload tasks
     * @return the dialog, or null if there are no unfinished uploads
     */
    public static Dialog createPendingUploadsDialog(final Context context, final int requesterId) {

        Dialog dialog = null;
        int numOutstanding = 0;

        // Counts are summed across all upload types. For example, 3 photo uploads puts 3 in the
        // message.
        for (String uploadType : uploadTypes)
            numOutstanding += TaskInfoStore.countTasks(uploadType, requesterId);

        if (numOutstanding > 0) {

            int resId = R.string.weshare_unfinished_uploads;
            String message = context.getString(resId, numOutstanding);

            dialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.weshare_confirm)
                    .setMessage(message)
                    .setPositiveButton(R.string.weshare_retry, new RetryUploadClickListener(context, requesterId))
                    .setNegativeButton(R.string.weshare_cancel, new ClearUploadsClickListener(requesterId))
                    .create();

            // Back or an outside tap deletes the tasks just like Cancel. The failed-uploads dialog
            // has no such listener, so dismissing it keeps the rows.
            dialog.setOnCancelListener(new ClearUploadsCancelListener(requesterId));
            DialogUtils.showStyledDialog(context, dialog);
        }

        return dialog;
    }

    /**
     * Clears all incomplete uploads of the current user, if one is set.
     */
    public static void clearCurrentUserUploads() {

        int userId = MyApplication.getInstance().getUserId();

        if (userId != -1)
            deleteUploads(userId);
    }

    /**
     * Deletes upload task entries having the same owner as the ID given.
     *
     * @param requesterId the ID of the owner of the task to delete
     */
    public static void deleteUploads(int requesterId) {

        // Rows of every state are removed. Nothing here stops a task that is already running.
        for (String uploadType : uploadTypes)
            new Delete().from(TaskInfo.class).where("type = ?", uploadType).where("user_id = ?", requesterId).execute();
    }
}
