package com.alnorex.weshare.transfer;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.api.PhotoRepository;
import com.alnorex.weshare.api.TaskInfoStore;
import com.alnorex.weshare.api.ObjectLinkCache;
import com.alnorex.weshare.api.result.EventResult;
import com.alnorex.weshare.app.MyApplication;
import com.alnorex.weshare.constants.BroadcastActions;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.Photo;
import com.alnorex.weshare.model.TaskHolder;
import com.alnorex.weshare.model.TaskInfo;
import com.alnorex.weshare.net.NetworkManager;
import com.alnorex.weshare.net.request.ApiError;
import com.alnorex.weshare.util.FileUtils;
import com.alnorex.weshare.util.FileUtils2;

import java.util.HashSet;
import java.util.Set;

public class PhotoUploadTask implements UploadableTask, Comparable {
    public static final String TAG = PhotoUploadTask.class.getSimpleName();
    public static final Parcelable.Creator<PhotoUploadTask> CREATOR = new PhotoUploadTaskCreator();
    /**
     * Shared by every task in the process: once an event is seen deleted or missing, later tasks
     * for it get state 3 without contacting the server.
     */
    private static final Set<Integer> blockedEvents = new HashSet<Integer>();
    private Long taskId;

    /**
     * Saves a new record at once so the task has an id before it is queued or parcelled.
     */
    public PhotoUploadTask(int userId, int eventId, String filePath, String comment) {
        TaskHolder taskHolder = new TaskHolder();
        taskHolder.taskInfo.type = getType();
        taskHolder.taskInfo.userId = userId;
        taskHolder.taskInfo.eventId = eventId;
        taskHolder.content.filePath = filePath;
        taskHolder.content.description = comment;
        this.taskId = taskHolder.toTaskInfo().save();
    }

    public PhotoUploadTask(TaskInfo taskInfo) {
        this.taskId = taskInfo.getId();
        if (this.taskId == null) {
            this.taskId = taskInfo.save();
        }
    }

    /**
     * Takes the id as it is, without saving, so an unsaved holder leaves taskId null.
     */
    public PhotoUploadTask(TaskHolder taskHolder) {
        this.taskId = taskHolder.taskInfo.getId();
    }

    @Override
    public final String getType() {
        return "photo_upload";
    }

    @Override
    public Object call() {
        Object result = null;
        TaskInfo taskInfo = TaskInfo.load(TaskInfo.class, taskId);
        if (taskInfo == null) {
            new StringBuilder("task not found: ").append(this.taskId);
        } else {
            TaskHolder taskHolder = new TaskHolder(taskInfo);

            new StringBuilder("task info >>>\n").append(taskHolder.toTaskInfo().toString());
            // Only state-0 records are worked on; a record in any other state is deleted when its
            // task runs again.
            if (taskInfo.state != 0) {
                TaskInfo.delete(TaskInfo.class, taskId);
            } else if (!FileUtils2.fileExists(taskHolder.content.filePath)) {
                TaskInfoStore.setTaskState(taskHolder.toTaskInfo(), 4);
            } else if (blockedEvents.contains(taskHolder.taskInfo.eventId)) {
                TaskInfoStore.setTaskState(taskHolder.toTaskInfo(), 3);
            } else {
                // State 1 is written before any network work, so the record is no longer 0 while
                // the upload runs.
                TaskInfoStore.setTaskState(taskHolder.toTaskInfo(), 1);
                Event event = EventService.findEvent(taskHolder.taskInfo.userId, taskHolder.taskInfo.eventId);
                // A locally known event can end the task early; an unknown event falls through to
                // the server fetch.
                if (event != null) {
                    if (event.isDeleted) {
                        blockedEvents.add(taskHolder.taskInfo.eventId);
                        TaskInfoStore.setTaskState(taskHolder.toTaskInfo(), 3);
                        return result;
                    } else if (!event.isIn) {
                        TaskInfoStore.setTaskState(taskHolder.toTaskInfo(), 3);
                        return result;
                    }
                }
                EventResult eventResult = EventService.fetchEvent(taskHolder.taskInfo.userId, taskHolder.taskInfo.eventId);
                event = (Event) eventResult.value;
                Throwable throwable = eventResult.error;
                // A fetch error gives state 4, while an absent event also blocks the event id, so
                // only the absent event stops later tasks for it.
                if (throwable != null) {
                    TaskInfoStore.setTaskState(taskHolder.toTaskInfo(), 4);
                } else if (event == null) {
                    blockedEvents.add(taskHolder.taskInfo.eventId);
                    TaskInfoStore.setTaskState(taskHolder.toTaskInfo(), 3);
                } else {
                    if (!event.isIn) {
                        TaskInfoStore.setTaskState(taskHolder.toTaskInfo(), 3);
                        return result;
                    }
                    int width, height;
                    String tempFilePath = taskHolder.content.compressedPath;
                    // A compressed copy left by an earlier attempt is reused; inJustDecodeBounds
                    // reads only its width and height, not the pixels.
                    if (FileUtils2.fileExists(tempFilePath)) {
                        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                        bitmapOptions.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(tempFilePath, bitmapOptions);
                        width = bitmapOptions.outWidth;
                        height = bitmapOptions.outHeight;
                    } else {
                        // 복사본을 만들어 그것을 업로드한다.
                        tempFilePath = FileUtils.getTempFilePath();
                        int[] photoSizes = new int[2];
                        boolean success = PhotoRepository.compressImage(taskHolder.content.filePath, tempFilePath, photoSizes);
                        width = photoSizes[0];
                        height = photoSizes[1];
                        // Zero width and height mean the source could not be read as an image.
                        if (width == 0 && height == 0) {
                            TaskInfoStore.setTaskState(taskHolder.toTaskInfo(), 4);
                            return result;
                        }
                        // When compression fails but the sizes are known, the original bytes are
                        // copied under a ".cpy" name, and that suffix later selects the ".gif"
                        // extension.
                        if (!success) {
                            tempFilePath += ".cpy";
                            FileUtils2.copyFile(taskHolder.content.filePath, tempFilePath);
                        }
                        // The path is saved so a retry of this record reuses the file instead of
                        // compressing again.
                        taskHolder.content.compressedPath = tempFilePath;
                        taskHolder.toTaskInfo().save();
                    }

                    String extension = tempFilePath.endsWith(".cpy") ? ".gif" : ".jpg";
                    // The name joins the user id, a timestamp name and the extension, so user 42
                    // gives "42", then the timestamp name, then ".jpg". The same token names both
                    // the stored object and the photo registered below.
                    String newToken = taskHolder.taskInfo.userId + FileUtils.generateTimestampName() + extension;
                    String objectUrl = ObjectLinkCache.toObjectLink(PhotoRepository.getImagePath(newToken));

                    ObjectUploadTask objectUploadTask = new ObjectUploadTask();
                    boolean uploadOk = objectUploadTask.uploadFile(objectUrl, tempFilePath, null, new ProgressRelay(this), null);
                    if (uploadOk) {
                        broadcastProgress(100);

                        eventResult = PhotoRepository.uploadPhoto(taskHolder.taskInfo.userId, taskHolder.taskInfo.eventId, taskHolder.content.description, newToken, width, height);
                        Photo photo = (Photo) eventResult.value;
                        throwable = eventResult.error;
                        if (photo == null || throwable != null) {
                            if (throwable instanceof ApiError) {
                                switch (ApiError.codeOf((ApiError) throwable)) {
                                    // These two codes, which ApiRequest gives their own alert
                                    // strings, set state 3 instead of the general failure state 4.
                                    case 110:
                                    case 118:
                                        TaskInfoStore.setTaskState(taskHolder.toTaskInfo(), 3);
                                        return result;
                                }
                            }
                            TaskInfoStore.setTaskState(taskHolder.toTaskInfo(), 4);
                        } else {
                            NetworkManager.getInstance().putFileToCache(objectUrl, tempFilePath);
                            FileUtils2.deleteFileIfExists(tempFilePath);
                            PhotoRepository.save(photo);
                            TaskInfoStore.setTaskState(taskHolder.toTaskInfo(), 2);
                            // Only a successful upload returns the saved Photo; every other path
                            // returns null.
                            result = photo;
                        }
                    } else {
                        TaskInfoStore.setTaskState(taskHolder.toTaskInfo(), 4);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public int compareTo(Object o) {
        PhotoUploadTask task = (PhotoUploadTask) o;
        int result;
        // A task without an id compares equal to any other.
        if (taskId == null || task.taskId == null) {
            result = 0;
        } else {
            // Taking the sign keeps large gaps correct: a difference of 4294967296 would cast to
            // 0, while signum yields 1.
            result = (int) Math.signum(taskId - task.taskId);
        }
        return result;
    }

    /**
     * Package-private so ProgressRelay can forward upload percentages; receivers tell tasks apart
     * by taskId.
     */
    final void broadcastProgress(int progress) {
        Intent intent = new Intent();
        intent.setAction(BroadcastActions.uploadProgress);
        intent.putExtra(ExtraKeys.taskId, taskId);
        intent.putExtra(ExtraKeys.progress, progress);
        MyApplication.sendAppBroadcast(intent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the id travels, and the receiving side reloads everything else from storage in
        // call.
        dest.writeLong(taskId);
    }

    public PhotoUploadTask(Parcel parcel) {
        taskId = parcel.readLong();
    }
}
