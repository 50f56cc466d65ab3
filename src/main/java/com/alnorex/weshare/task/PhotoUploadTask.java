/*
 * Uploads one photo for an event as a background task that carries only its database id. call()
 * reloads the stored record and exits early on a nonzero state, a missing file or an unusable
 * event. Otherwise it compresses the image, uploads it and creates the server photo record,
 * reporting each outcome through TaskStateNotifier. The compressed path is saved to the record so
 * that a rerun of the same id skips compression.
 */
package com.alnorex.weshare.task;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.alnorex.weshare.app.MyApplication;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.constants.IntentActions;
import com.alnorex.weshare.logic.EventRepository;
import com.alnorex.weshare.logic.PhotoRepository;
import com.alnorex.weshare.logic.StringUtil;
import com.alnorex.weshare.logic.TaskStateNotifier;
import com.alnorex.weshare.logic.result.LoadResult;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.Photo;
import com.alnorex.weshare.model.TaskInfo;
import com.alnorex.weshare.model.TaskRecord;
import com.alnorex.weshare.net.ImageCache;
import com.alnorex.weshare.net.exception.UploadException;
import com.alnorex.weshare.util.FileUtil;
import com.alnorex.weshare.util.TempFileUtil;

import java.util.HashSet;
import java.util.Set;

public class PhotoUploadTask implements ITask, Comparable {
	public static final String TAG = PhotoUploadTask.class.getSimpleName();
	/**
	 * Event ids found deleted or missing, shared by every instance in the process. This class only
	 * ever adds to the set.
	 */
	private static final Set<Integer> blockedEventIds = new HashSet<>();
	public static final Creator<PhotoUploadTask> CREATOR = new PhotoUploadTaskCreator();

	private Long taskId;

	@Override
	public final String getTaskType() {
		return "photo_upload";
	}

	@Override
	public int compareTo(Object another) {
		// A null id on either side compares as equal. Otherwise the result follows the sign of the
		// id difference, so ids 7 and 3 give 1 and lower ids sort first.
		PhotoUploadTask that = (PhotoUploadTask)another;
		return (this.taskId == null || that.taskId == null)
				? 0
				: Long.signum(this.taskId - that.taskId);
	}

	/**
	 * Saves a new record and keeps only the returned id, because call() reloads everything else.
	 */
	public PhotoUploadTask(int userId, int eventId, String filePath, String caption) {
		TaskRecord task = new TaskRecord();
		task.taskInfo.type = "photo_upload";
		task.taskInfo.userId = userId;
		task.taskInfo.eventId = eventId;
		task.payload.filePath = filePath;
		task.payload.caption = caption;
		taskId = task.getTaskInfo().save();
	}

	/**
	 * Saves the record only when it has no id yet, so an existing record is not duplicated.
	 */
	public PhotoUploadTask(TaskInfo taskInfo) {
		taskId = taskInfo.getId();
		if (taskId == null) {
			taskId = taskInfo.save();
		}
	}

	public PhotoUploadTask(TaskRecord record) {
		taskId = record.taskInfo.getId();
	}

	@Override
	public Object call() {
		Photo photo = null;
		// All task data comes from the database, so a task restored from a parcel sees the latest
		// saved state.
		TaskInfo taskInfo = TaskInfo.load(TaskInfo.class, taskId);
		if (taskInfo == null) {
			new StringBuilder("task not found: ").append(taskId);
		} else {
			TaskRecord task = new TaskRecord(taskInfo);
			new StringBuilder("task info >>>\n").append(task.getTaskInfo().toString());

			// Any state other than zero deletes the record and returns null without uploading.
			if (taskInfo.state != 0) {
				TaskInfo.delete(TaskInfo.class, taskId);
				return photo;
			}

			if (!FileUtil.exists(task.payload.filePath)) {
				TaskStateNotifier.notifyState(task.getTaskInfo(), 4);
				return photo;
			}

			// Events already blocked in this process are rejected before any event lookup.
			if (blockedEventIds.contains(task.taskInfo.eventId)) {
				TaskStateNotifier.notifyState(task.getTaskInfo(), 3);
				return photo;
			}

			TaskStateNotifier.notifyState(task.getTaskInfo(), 1);
			// check event
			Event event = EventRepository.findEvent(task.taskInfo.userId, task.taskInfo.eventId);
			// A deleted event is blocked for later tasks. An event the user is not in is only
			// rejected, because membership can change.
			if (event != null) {
				if (event.isDeleted) {
					blockedEventIds.add(task.taskInfo.eventId);
					TaskStateNotifier.notifyState(task.getTaskInfo(), 3);
					return photo;
				} else if (event.isIn == false) {
					TaskStateNotifier.notifyState(task.getTaskInfo(), 3);
					return photo;
				}
			}
			LoadResult res = EventRepository.loadEvent(task.taskInfo.userId, task.taskInfo.eventId);
			event = (Event)res.value;
			// A load error reports state 4 without blocking the event, so a later run may retry.
			if (res.error != null) {
				TaskStateNotifier.notifyState(task.getTaskInfo(), 4);
				return photo;
			}
			if (event == null) {
				blockedEventIds.add(task.taskInfo.eventId);
				TaskStateNotifier.notifyState(task.getTaskInfo(), 3);
				return photo;
			}
			if (event.isIn == false) {
				TaskStateNotifier.notifyState(task.getTaskInfo(), 3);
				return photo;
			}

			String uploadPath = task.payload.uploadPath;
			int photoWidth, photoHeight;
			// A compressed file left by an earlier run is reused, and only its bounds are decoded
			// to read the dimensions.
			if (FileUtil.exists(uploadPath)) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(uploadPath, options);
				photoWidth = options.outWidth;
				photoHeight = options.outHeight;
			} else {
				uploadPath = TempFileUtil.createTempPath();
				int[] dimensions = new int[2];
				boolean isJpeg = PhotoRepository.compressImage(task.payload.filePath, uploadPath, dimensions);
				photoWidth = dimensions[0];
				photoHeight = dimensions[1];
				// Both dimensions zero means compression failed. For a non-JPEG source the
				// original is copied to the path with ".cpy" appended.
				if (photoWidth == 0 && photoHeight == 0) {
					TaskStateNotifier.notifyState(task.getTaskInfo(), 4);
					return photo;
				} else if (!isJpeg) {
					uploadPath += ".cpy";
					FileUtil.copy(task.payload.filePath, uploadPath);
				}
				// Saving uploadPath lets a retry take the reuse branch above.
				task.payload.uploadPath = uploadPath;
				task.getTaskInfo().save();
			}

			// build the remote file name and key
			String ext;
			// The ".cpy" suffix is the only marker of an uncompressed copy. For example, "x.cpy"
			// uploads as ".gif".
			if (uploadPath.endsWith(".cpy")) {
				// file not compressed
				ext = ".gif";
			} else {
				ext = ".jpg";
			}
			// For user 12 this gives "12", then a random part, then the extension. photoKey, the
			// hash of the remote path, serves as both the upload key and the cache key.
			String newName = task.taskInfo.userId + TempFileUtil.randomName() + ext;
			String photoKey = StringUtil.hash(PhotoRepository.buildRemotePath(newName));

			// setup uploader and upload
			boolean uploaded  = new PhotoUploader().upload(photoKey, uploadPath, null, new ProgressListener(this), null);
			if (uploaded) {
				// Progress reaches 100 before the server photo record exists.
				updateProgress(100);
				LoadResult pr = PhotoRepository.createPhoto(task.taskInfo.userId, task.taskInfo.eventId,
						task.payload.caption, newName, photoWidth, photoHeight);
				Photo created = (Photo)pr.value;
				Throwable err = pr.error;
				if (created == null || err != null) {
					// Upload error codes 110 and 118 report state 3, and every other failure
					// reports state 4.
					if (err != null && err instanceof UploadException) {
						switch (UploadException.getErrorCode((UploadException)err)) {
						case 110:
						case 118:
							TaskStateNotifier.notifyState(task.getTaskInfo(), 3);
							return photo;
						}
					}
					TaskStateNotifier.notifyState(task.getTaskInfo(), 4);
				} else {
					ImageCache.getInstance().put(photoKey, uploadPath);
					// The local file is deleted only on success, so failed attempts keep it for
					// the reuse branch.
					FileUtil.delete(uploadPath);
					PhotoRepository.savePhoto(created);
					TaskStateNotifier.notifyState(task.getTaskInfo(), 2);
					photo = created;
				}
			} else {
				TaskStateNotifier.notifyState(task.getTaskInfo(), 4);
			}
		}

		return photo;
	}

	/**
	 * Broadcasts the percentage together with the task id, so receivers can tell concurrent
	 * uploads apart.
	 */
	final void updateProgress(int p) {
		Intent intent = new Intent();
		intent.setAction(IntentActions.ACTION_UPLOAD_PROGRESS);
		intent.putExtra(ExtraKeys.EXTRA_TASK_ID, taskId);
		intent.putExtra(ExtraKeys.EXTRA_PROGRESS, p);
		MyApplication.sendIntent(intent);
	}

	/* Parcelable */
	public PhotoUploadTask(Parcel source) {
		// Only the id is parcelled, and the rest is reloaded in call().
		taskId = source.readLong();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(taskId);
	}

	@Override
	public int describeContents() {
		return 0;
	}

}
