/*
 * Stores, loads and syncs videos. Server calls are queued through NetworkManager as ApiRequest
 * objects, and their Volley listeners write the outcome back into the ActiveAndroid tables through
 * saveVideo, saveVideos, deleteVideo and reportVideoError. Loaders read the same tables and skip
 * rows whose is_deleted flag is set, so deletion here is a flag on the row plus removal of the
 * local file. Compression runs on a TranscodeThread, and a Handler-driven poller feeds progress to
 * the callback. Local video files are named by a hash of the video id.
 */
package com.alnorex.weshare.api;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.loaders.ModelLoader;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.media.TranscodeThread;
import com.alnorex.weshare.model.Video;
import com.alnorex.weshare.net.NetworkManager;
import com.alnorex.weshare.net.UrlPath;
import com.alnorex.weshare.net.request.ApiError;
import com.alnorex.weshare.net.request.ApiRequest;
import com.alnorex.weshare.util.FileUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class VideoRepository {
    public static final String TAG = VideoRepository.class.getSimpleName();

    /**
     * The author is replaced by the result of FriendService.mergeUser before the row is written,
     * so every save path goes through that merge.
     */
    public static void saveVideo(Video video) {
        video._author = FriendService.mergeUser(video.getAuthor());
        video.save();
    }

    /**
     * All rows are written in one transaction. endTransaction runs in the finally block, so if any
     * saveVideo throws, setTransactionSuccessful is skipped and the batch is not committed.
     */
    public static void saveVideos(List<Video> videos) {
        ActiveAndroid.beginTransaction();

        try {
            Iterator iterator = videos.iterator();

            while (iterator.hasNext()) {
                saveVideo((Video) iterator.next());
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

    }

    /**
     * The ids are ints concatenated into the where clause, so the clause holds only digits and
     * operators.
     */
    public static void deleteVideosOfEvent(int userId, int eventId) {
        (new Delete()).from(Video.class).where("user_id = " + userId + " AND event_id = " + eventId).execute();
    }

    /**
     * Null is ignored. The hashed local file is removed if present and the network cache entry for
     * the video path is dropped. The row is then flagged deleted and saved rather than removed, so
     * the loaders below stop returning it.
     */
    public static void deleteVideo(Video video) {
        if (video != null) {
            String cacheKey = ObjectLinkCache.toObjectLink(UrlPath.joinPath("video", video.path));
            String filePath = getFilePath(video.videoId);
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }

            NetworkManager.getInstance().removeCacheEntry(cacheKey);
            video.isDeleted = true;
            saveVideo(video);
        }
    }

    /**
     * Returns only rows not flagged deleted for one user and event, with the highest video_id
     * first.
     */
    public static ModelLoader<Video> createVideoListLoader(Context context, int userId, int eventId) {
        From query = (new Select()).from(Video.class)
                .where("user_id = ?", userId)
                .where("event_id = ?", eventId)
                .where("is_deleted = ?", false)
                .orderBy("video_id DESC");
        return new ModelLoader(context, Video.class, query, true);
    }

    public static ModelLoader<Video> createVideoLoader(Context context, int userId, int videoId) {
        From query = (new Select()).from(Video.class)
                .where("user_id = ?", userId)
                .where("video_id = ?", videoId)
                .where("is_deleted = ?", false);
        return new ModelLoader(context, Video.class, query, true);
    }

    /**
     * Single-video fetch; VideoFetchListener stamps userId and eventId onto the parsed video
     * before saving it.
     */
    public static void fetchVideo(ApiCallback<Video> callback, int userId, int eventId, int videoId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", userId);
        params.put("event_id", eventId);
        params.put("video_id", videoId);
        ApiRequest request = new ApiRequest(50, params, new VideoFetchListener(userId, eventId, callback), new VideoFetchErrorListener(callback));
        NetworkManager.getInstance().addRequest(request);
    }

    /**
     * A sequence of -1 marks the end of paging, as set by VideoListFetchListener, so nothing is
     * requested. Sequence 0 makes the listener clear the event's stored videos first.
     */
    public static void fetchVideoList(ApiCallback<List<Video>> callback, int userId, int eventId, int sequence) {
        if (sequence != -1) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("id", userId);
            params.put("event_id", eventId);
            params.put("sequence", sequence);
            ApiRequest request = new ApiRequest(41, params, new VideoListFetchListener(sequence, userId, eventId, callback), new VideoListErrorListener(callback));
            NetworkManager.getInstance().addRequest(request);
        }
    }

    /**
     * Flips the like flag and moves the count to match. Example: isLike false with likeCount 3
     * becomes true with 4, and a second call returns it to false with 3.
     */
    public static void toggleLikeLocal(Video video) {
        video.isLike = !video.isLike;
        video.likeCount += video.isLike ? 1 : -1;
    }

    /**
     * The operation value follows the current isLike: 5 when true, 4 when false. So the state sent
     * is whatever the video holds at call time, for example right after toggleLikeLocal.
     */
    public static void setLike(ApiCallback<Void> callback, Video video) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", video.userId);
        params.put("video_id", video.videoId);
        params.put("event_id", video.eventId);
        params.put("operation", video.isLike ? 5 : 4);
        ApiRequest request = new ApiRequest(12, params, new LikeSuccessListener(video, callback), new LikeErrorListener(callback, video));
        NetworkManager.getInstance().addRequest(request);
    }

    /**
     * Configures and starts the transcode only. Completion, the last progress report and success
     * come from EncodeFinishListener, and progress until then comes from the poller posted at the
     * end.
     */
    public static void compressAndUpload(ApiCallback<Void> callback, String sourcePath, String targetPath, String tempPath, boolean widescreen, int startSec, int endSec) {
        VideoCompressTask task = new VideoCompressTask(callback, sourcePath, targetPath, tempPath, widescreen, startSec, endSec);
        task.encoder.listener = new EncodeFinishListener(task);
        task.encoder.sourcePath = task.sourcePath;
        task.encoder.destPath = task.targetPath;
        task.encoder.thumbnailPath = task.tempPath;
        task.encoder.thumbnailSource = 2;
        TranscodeThread encoder = task.encoder;
        encoder.width = 640;
        encoder.height = 480;
        if (task.widescreen) {
            encoder.frameScale = 1.3333334F;
        }

        // A positive endSec sets a trim window and a known duration. Example: startSec 5 and
        // endSec 20 give durationMs 15000, so updateProgress uses a total of 15 seconds. Otherwise
        // durationMs stays 0 and the total comes from the transcoder.
        if (task.endSec > 0) {
            task.durationMs = (task.endSec - task.startSec) * 1000;
            encoder.trimStart = task.startSec;
            encoder.trimEnd = task.endSec;
        } else {
            task.durationMs = 0;
        }

        // The thread is started before the first poll is posted; updateProgress returns early
        // until the thread has a transcoder.
        task.encoder.start();
        task.handler.post(task.progressTask);
    }

    public static void uploadVideo(ApiCallback<Video> callback, int userId, int eventId, String title, String sourcePath, String targetPath) {
        (new VideoUploader(callback, userId, eventId, title, sourcePath, targetPath)).start();
    }

    /**
     * Parameters are sent as strings. On success DeleteSuccessListener soft-deletes the local
     * copy; on failure DeleteErrorListener reports the error.
     */
    public static void deleteVideoRemote(ApiCallback<Void> callback, Video video) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cmd", "delete");
        params.put("id", String.valueOf(video.userId));
        params.put("video_id", String.valueOf(video.videoId));
        params.put("event_id", String.valueOf(video.eventId));
        ApiRequest request = new ApiRequest(3003, params, new DeleteSuccessListener(video, callback), new DeleteErrorListener(callback, video), (byte) 0);
        NetworkManager.getInstance().addRequest(request);
    }

    /**
     * The lookup may find no row, in which case reportVideoError only sets the state and fails the
     * callback.
     */
    public static void reportDeleteError(ApiCallback callback, VolleyError error, int userId, int videoId) {
        reportVideoError(callback, error, (Video)(new Select()).from(Video.class).where("user_id = " + userId + " AND video_id = " + videoId).executeSingle());
    }

    /**
     * Error code 115 flags the stored video as deleted and saves it. Every code, including 115, is
     * then set as the callback's state before the failure message is delivered.
     */
    public static void reportVideoError(ApiCallback callback, VolleyError error, Video video) {
        int errorCode = ApiError.codeOf(error);
        if (video != null) {
            switch(errorCode) {
                case 115:
                    video.isDeleted = true;
                    saveVideo(video);
                default:
                    break;
            }
        }

        ApiCallback.setState(callback, errorCode);
        ApiCallback.notifyFailure(callback, error.getMessage());
    }

    /**
     * Builds the local file name as the hex SHA-1 of "Video_" plus the id, followed by ".mp4",
     * giving 40 hex characters. The name is never null, so the null branch is not taken.
     */
    public static String getVideoFileName(int videoId) {
        String name = "Video_" + videoId;
        Charset charset = org.apache.commons.codec.Charsets.UTF_8;
        String text;
        byte[] bytes;
        if ((text = name) == null) {
            bytes = null;
        } else {
            bytes = text.getBytes(charset);
        }

        // hex-encoded SHA-1 of the name
        bytes = org.apache.commons.codec.digest.DigestUtils.getDigest("SHA-1").digest(bytes);
        char[] hex = org.apache.commons.codec.binary.Hex.encodeHex(bytes);
        return new String(hex) + ".mp4";
    }

    /**
     * Appends ".tmp" to the given path.
     */
    public static String getTempFileName(String path) {
        return path + ".tmp";
    }

    /**
     * Joins the hashed file name to the "Video" directory through FileUtils.getFilePath;
     * deleteVideo uses this path to find the local copy.
     */
    public static String getFilePath(int videoId) {
        return FileUtils.getFilePath("Video", getVideoFileName(videoId));
    }

    /**
     * Remote object path of a video under "video".
     */
    public static String getVideoFilePath(String name) {
        return UrlPath.joinPath("video", name);
    }

    /**
     * The thumbnail's remote path is the video path with ".thumb" appended.
     */
    public static String getThumbPath(String name) {
        return UrlPath.joinPath("video", name + ".thumb");
    }
}
