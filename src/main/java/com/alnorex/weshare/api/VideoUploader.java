/*
 * Drives one video upload. It first makes sure the event exists and the user may post to it, then
 * uploads the thumbnail, then the video file, then registers the upload with the server. Progress
 * is counted in bytes over the combined size of the thumbnail and video files. start() is the
 * entry point: it calls uploadForEvent either directly or after a remote event lookup.
 * compressOrUpload and uploadRecord are the later steps.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.app.MyApplication;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.Video;
import com.alnorex.weshare.net.NetworkManager;
import com.alnorex.weshare.net.request.ApiRequest;
import com.alnorex.weshare.transfer.UploadTask;
import com.alnorex.weshare.util.FileUtils2;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

final class VideoUploader {
    ApiCallback<Video> callback;
    boolean compressed;
    int eventId;
    String sourcePath;
    String targetPath;
    private String thumbPath;
    private String title;
    String thumbKey;
    private String videoKey;
    private String videoPath;
    int userId;
    long totalBytes;
    boolean uploadOnly;

    /**
     * Remote paths and object-link keys come from the source file's name only. Registering
     * UploadStartListener as the callback's releasable lets a release on the callback call start()
     * again.
     */
    public VideoUploader(ApiCallback<Video> callback, int userId, int eventId, String title, String source, String target) {
        this.callback = callback;
        this.userId = userId;
        this.eventId = eventId;
        this.title = title;
        this.sourcePath = source;
        this.targetPath = target;
        String sourceName = (new File(this.sourcePath)).getName();
        this.videoPath = VideoRepository.getVideoFilePath(sourceName);
        this.thumbPath = VideoRepository.getThumbPath(sourceName);
        this.videoKey = ObjectLinkCache.toObjectLink(this.videoPath);
        this.thumbKey = ObjectLinkCache.toObjectLink(this.thumbPath);
        callback.enabled = true;
        callback.releasable = new UploadStartListener(this);
    }

    public final void reportError(String errorMessage) {
        ApiCallback.notifyFailure(this.callback, errorMessage);
    }

    /**
     * A locally stored event is used at once. Otherwise the event is fetched by id, and
     * EventLookupCallback2 saves it and calls uploadForEvent, or reports the error.
     */
    public final void start() {
        Event event = EventService.findEvent(this.userId, this.eventId);
        if (event == null) {
            EventLookupCallback2 lookupCallback = new EventLookupCallback2(this);
            EventService.fetchEventsByIds(this.userId, Arrays.asList(this.eventId), lookupCallback);
        } else {
            this.uploadForEvent(event);
        }
    }

    /**
     * A null or deleted event is reported as not found, and an event with isIn false as access
     * denied. Otherwise the byte total is computed and 0 progress is sent. A set compressed flag
     * skips the thumbnail upload.
     */
    final void uploadForEvent(Event event) {
        if (event != null && !event.isDeleted) {
            if (!event.isIn) {
                this.reportError(MyApplication.getString2(R.string.err_access_denied));
            } else {
                // Example: a 2,000,000-byte target file and an 8,000,000-byte source give a total
                // of 10,000,000.
                this.totalBytes = FileUtils2.getTotalSize(this.targetPath) + FileUtils2.getTotalSize(this.sourcePath);
                ApiCallback.notifyProgress(this.callback, 0L, this.totalBytes);
                if (this.compressed) {
                    this.compressOrUpload();
                } else {
                    // The file at targetPath is uploaded under thumbKey.
                    UploadTask thumbUpload = new ShareUploadProgressTask(this);
                    thumbUpload.url = this.thumbKey;
                    thumbUpload.filePath = this.targetPath;
                    thumbUpload.startUpload();
                }
            }
        } else {
            this.reportError(MyApplication.getString2(R.string.err_event_not_found));
        }

    }

    /**
     * The targetPath size counts as already sent. With the sizes above it reports 2,000,000 of
     * 10,000,000, and the video upload is created with that offset. A set uploadOnly flag goes
     * straight to registration instead.
     */
    final void compressOrUpload() {
        long uploadedBytes = FileUtils2.getTotalSize(this.targetPath);
        ApiCallback.notifyProgress(this.callback, uploadedBytes, this.totalBytes);
        UploadTask videoUpload;
        if (this.uploadOnly) {
            this.uploadRecord();
        } else {
            videoUpload = new ShareOffsetProgressTask(this, uploadedBytes);
            videoUpload.url = this.videoKey;
            videoUpload.filePath = this.sourcePath;
            videoUpload.startUpload();
        }
    }

    /**
     * Reports the full total before sending. The server record carries the title and the source
     * file name, which also names the uploaded objects.
     */
    final void uploadRecord() {
        ApiCallback.notifyProgress(this.callback, this.totalBytes, this.totalBytes);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cmd", "upload");
        params.put("id", String.valueOf(this.userId));
        params.put("event_id", String.valueOf(this.eventId));
        params.put("title", this.title);
        params.put("video_name", (new File(this.sourcePath)).getName());
        ApiRequest request = new ApiRequest(3001, params, new VideoShareResponseListener(this), new VideoShareErrorListener(this), (byte) 0);
        NetworkManager.getInstance().addRequest(request);
    }
}
