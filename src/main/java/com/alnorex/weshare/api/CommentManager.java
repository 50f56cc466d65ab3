/*
 * Builds and queues the network requests that add, list, delete and like comments on photos,
 * videos and events, each as an ApiRequest with a numeric request code, a parameter map and a pair
 * of Volley listeners. The factory methods tag new comments with sourceType 0, 1 or 2 for event,
 * photo or video, and the list listeners tag parsed comments the same way. Sending runs in two
 * steps: a FetchTask is started with a token callback, and for video comments VideoCommentCallback
 * then calls sendVideoComment with that token. The static key sets feed the Gson exclusion
 * strategies used by the list listeners.
 */
package com.alnorex.weshare.api;

import com.google.gson.ExclusionStrategy;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.net.NetworkManager;
import com.alnorex.weshare.net.request.ApiRequest;
import com.alnorex.weshare.util.DateFormatter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Manages comments on photos, videos and events
 */
public class CommentManager {
    public static final String TAG = CommentManager.class.getSimpleName();

    /**
     * Field names skipped when VideoCommentListListener parses pcomment_list, the photo comment
     * list; it keeps photo_id and pcomment_id.
     */
    static final Set<String> videoCommentKeys = new HashSet<>();
    static ExclusionStrategy videoCommentExclusion;

    /**
     * Field names skipped by PhotoCommentExclusion when PhotoCommentListListener parses
     * vcomment_list; it keeps video_id and vcomment_id.
     */
    static final Set<String> photoCommentKeys;
    static ExclusionStrategy photoCommentExclusion;

    static final Set<String> photoIdKeys;
    static ExclusionStrategy commentExclusion;

    static {
        videoCommentKeys.add("comment_id");
        videoCommentKeys.add("good");
        videoCommentKeys.add("isZan");
        videoCommentKeys.add("comment_num");
        videoCommentKeys.add("video_id");
        videoCommentKeys.add("vcomment_id");

        videoCommentExclusion = new VideoCommentExclusion();

        photoCommentKeys = new HashSet<>();
        photoCommentKeys.add("comment_id");
        photoCommentKeys.add("good");
        photoCommentKeys.add("isZan");
        photoCommentKeys.add("comment_num");
        photoCommentKeys.add("photo_id");
        photoCommentKeys.add("pcomment_id");

        photoCommentExclusion = new PhotoCommentExclusion();

        photoIdKeys = new HashSet<>();
        photoIdKeys.add("photo_id");
        photoIdKeys.add("pcomment_id");

        videoCommentKeys.add("video_id");
        videoCommentKeys.add("vcomment_id");

        // This is the strategy CommentFetchListener uses for a single sent comment.
        commentExclusion = new FieldExclusionStrategy();
    }

    /**
     * Posts a new photo comment with the caller's token; success goes to CommentResponseListener
     * and failure to PhotoCommentErrorListener, which gets the author, event and photo ids.
     */
    static void sendPhotoComment(ApiCallback callback, Comment comment, String token) {
        int selfId = comment.getAuthor().userId;
        // sortOrder is what every request here that takes a Comment sends as event_id.
        int eventId = comment.sortOrder;
        int photoId = comment.photoId;

        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("id", selfId);
        params.put("event_id", eventId);
        params.put("photo_id", photoId);
        params.put("content", comment.content);

        // replied is sent only when the comment has a replier, so a plain comment carries no
        // replied key.
        if (comment.hasReplier()) {
            params.put("replied", comment.getReplier().userId);
        }

        ApiRequest request = new ApiRequest(28, params, new CommentResponseListener(comment, callback),
                new PhotoCommentErrorListener(callback, selfId, eventId, photoId));
        // enabled and releasable are set before addRequest, so the callback already carries its
        // Releasable while the request is in flight.
        callback.enabled = true;
        callback.releasable = new RequestCanceller(request);
        NetworkManager.getInstance().addRequest(request);
    }

    /**
     * Same shape as sendPhotoComment with video_id in place of photo_id; the reply is parsed by
     * CommentFetchListener, and a failure goes to VideoCommentDeleteErrorListener.
     */
    static void sendVideoComment(ApiCallback callback, Comment comment, String token) {
        int selfId = comment.getAuthor().userId;
        int eventId = comment.sortOrder;
        int videoId = comment.videoId;

        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("id", selfId);
        params.put("event_id", eventId);
        params.put("video_id", videoId);
        params.put("content", comment.content);

        if (comment.hasReplier()) {
            params.put("replied", comment.getReplier().userId);
        }

        ApiRequest request = new ApiRequest(42, params, new CommentFetchListener(comment, callback),
                new VideoCommentDeleteErrorListener(callback, selfId, eventId, videoId));
        callback.enabled = true;
        callback.releasable = new CancelableCommentRequest(request);
        NetworkManager.getInstance().addRequest(request);
    }

    /**
     * Event comments send master instead of a photo or video id, so only the event id from
     * sortOrder locates them.
     */
    static void sendEventComment(ApiCallback callback, Comment comment, String token) {
        int selfId = comment.getAuthor().userId;
        int eventId = comment.sortOrder;

        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("id", selfId);
        params.put("event_id", eventId);
        params.put("master", comment.master);
        params.put("content", comment.content);

        if (comment.hasReplier()) {
            params.put("replied", comment.getReplier().userId);
        }

        ApiRequest request = new ApiRequest(14, params, new CommentResponseListener2(comment, callback),
                new CommentErrorListener(callback, selfId, eventId));
        callback.enabled = true;
        callback.releasable = new CancelableRequestCallback(request);
        NetworkManager.getInstance().addRequest(request);
    }

    /**
     * 请求照片评论列表
     *
     * @param callback 通用回调
     */
    public static void a(ApiCallback<List<Comment>> callback, int selfId, int photoId, int page, int sequence) {
        // A sequence of -1 marks the end of the list: VideoCommentListListener returns -1 once a
        // page has fewer than 10 comments, and passing it back here sends nothing and never
        // notifies the callback. A page of 7 comments thus makes the next call a no-op.
        if (sequence != -1) {
            Map<String, Object> params = new HashMap<>();
            params.put("id", selfId);
            params.put("photo_id", photoId);
            params.put("sequence", sequence);

            // The reply is read from pcomment_list by VideoCommentListListener, which stamps each
            // comment with page and selfId.
            ApiRequest request = new ApiRequest(29, params,
                    new VideoCommentListListener(callback, page, selfId), new StringErrorListener(callback));
            callback.enabled = true;
            callback.releasable = new CancelableRequestCallback2(request);
            NetworkManager.getInstance().addRequest(request);
        }
    }

    /**
     * Builds a local photo comment with sourceType 1; page is kept in sortOrder and later sent as
     * event_id.
     */
    public static Comment a(int photoId, int page, User author, String content, User replier) {
        Comment comment = new Comment();
        comment.sourceType = 1;
        comment.resetCommentId();
        comment.photoId = photoId;
        comment.sortOrder = page;
        comment.author = author;
        comment.replier = replier;
        comment.time = DateFormatter.now();
        comment.content = content;

        return comment;
    }

    public static void a(ApiCallback<Comment> callback, Comment comment) {
        CommentCallback callback2 = new CommentCallback(callback, comment);
        FetchTask task = new FetchTask(callback, callback2);
        task.start();
    }

    /**
     * 移除一条评论
     */
    public static void a(ApiCallback<Void> callback, int selfId, Comment comment) {
        // Deletes one photo comment, sending getCommentIdByType as pcomment_id; unlike the send
        // methods, it sets no releasable on the callback.
        int page = comment.sortOrder;
        int photoId = comment.photoId;
        Map<String, Object> params = new HashMap<>();
        params.put("id", selfId);
        params.put("event_id", page);
        params.put("pcomment_id", comment.getCommentIdByType());

        ApiRequest request = new ApiRequest(30, params,
                new EmptyResponseListener(callback), new PhotoCommentDeleteErrorListener(callback, selfId, page, photoId));
        NetworkManager.getInstance().addRequest(request);
    }

    /**
     * 请求视频评论列表
     *
     * @param callback 通用回调
     */
    public static void b(ApiCallback<List<Comment>> callback, int selfId, int videoId, int page, int sequence) {
        // Video counterpart of the photo list request, with the same -1 rule; vcomment_list is
        // parsed by PhotoCommentListListener, and no enabled flag or releasable is set.
        if (sequence != -1) {
            Map<String, Object> params = new HashMap<>();
            params.put("id", selfId);
            params.put("video_id", videoId);
            params.put("sequence", sequence);

            ApiRequest request = new ApiRequest(43, params,
                    new PhotoCommentListListener(page, callback), new CommentListErrorListener3(callback));
            NetworkManager.getInstance().addRequest(request);
        }
    }

    /**
     * Builds a local video comment with sourceType 2, the same value PhotoCommentListListener
     * gives comments parsed from vcomment_list.
     */
    public static Comment b(int videoId, int page, User author, String content, User replier) {
        Comment comment = new Comment();
        comment.sourceType = 2;
        comment.resetCommentId();
        comment.videoId = videoId;
        comment.sortOrder = page;
        comment.author = author;
        comment.replier = replier;
        comment.time = DateFormatter.now();
        comment.content = content;

        return comment;
    }

    /**
     * The request is queued only once a token reaches VideoCommentCallback, which passes it with
     * this comment to sendVideoComment.
     */
    public static void b(ApiCallback<Comment> callback, Comment comment) {
        VideoCommentCallback callback2 = new VideoCommentCallback(callback, comment);
        FetchTask task = new FetchTask(callback, callback2);
        task.start();
    }

    /**
     * 移除一条评论
     */
    public static void b(ApiCallback<Void> callback, int selfId, Comment comment) {
        // Deletes one video comment by vcomment_id; success reports a null result, and failure
        // goes to CommentDeleteErrorListener with the user, event and video ids.
        int page = comment.sortOrder;
        int videoId = comment.videoId;
        Map<String, Object> params = new HashMap<>();
        params.put("id", selfId);
        params.put("event_id", page);
        params.put("vcomment_id", comment.getCommentIdByType());

        ApiRequest request = new ApiRequest(44, params,
                new CommentDeleteListener(callback), new CommentDeleteErrorListener(callback, selfId, page, videoId));
        NetworkManager.getInstance().addRequest(request);
    }

    /**
     * 获取事件评论列表
     *
     * @param callback 通用回调
     * @param selfId   自己的ID
     * @param eventId  事件ID
     * @param sequence 序列号，实现翻页
     */
    public static void a(ApiCallback<List<Comment>> callback, int selfId, int eventId, int sequence) {
        // Asks for top-level event comments with master fixed at 0; a sequence of -1 sends
        // nothing.
        if (sequence != -1) {
            Map<String, Object> params = new HashMap<>();
            params.put("id", selfId);
            params.put("event_id", eventId);
            params.put("master", 0);
            params.put("sequence", sequence);

            ApiRequest request = new ApiRequest(13, params,
                    new CommentListListener(callback, eventId, selfId), new CommentListErrorListener(callback, selfId, eventId));
            NetworkManager.getInstance().addRequest(request);
        }
    }

    /**
     * 获取事件评论列表
     *
     * @param callback 通用回调
     * @param selfId   自己的ID
     * @param eventId  事件ID
     * @param sequence 序列号，实现翻页
     */
    public static void c(ApiCallback<List<Comment>> callback, int selfId, int eventId, int master, int sequence) {
        // Like the request above, but with a caller-chosen master, positive set to true, and
        // CommentListResponseListener parsing the reply.
        if (sequence != -1) {
            Map<String, Object> params = new HashMap<>();
            params.put("id", selfId);
            params.put("event_id", eventId);
            params.put("master", master);
            params.put("sequence", sequence);
            params.put("positive", true);

            ApiRequest request = new ApiRequest(13, params,
                    new CommentListResponseListener(callback, eventId, selfId), new CommentListErrorListener(callback, selfId, eventId));
            NetworkManager.getInstance().addRequest(request);
        }
    }

    /**
     * Builds a local event comment with sourceType 0; it stores eventId in sortOrder and keeps
     * master for the send request.
     */
    public static Comment c(int master, int eventId, User author, String content, User replier) {
        Comment comment = new Comment();
        comment.sourceType = 0;
        comment.resetCommentId();
        comment.sortOrder = eventId;
        comment.master = master;
        comment.author = author;
        comment.replier = replier;
        comment.time = DateFormatter.now();
        comment.content = content;

        return comment;
    }

    public static void c(ApiCallback<Comment> callback, Comment comment) {
        CommentUpdateListener callback2 = new CommentUpdateListener(callback, comment);
        FetchTask task = new FetchTask(callback, callback2);
        task.start();
    }

    /**
     * 移除一条评论
     */
    public static void c(ApiCallback<Void> callback, int selfId, Comment comment) {
        // Deletes one event comment by comment_id; failure goes to the same CommentErrorListener
        // the event send uses.
        int eventId = comment.sortOrder;
        Map<String, Object> params = new HashMap<>();
        params.put("id", selfId);
        params.put("event_id", eventId);
        params.put("comment_id", comment.getCommentIdByType());

        ApiRequest request = new ApiRequest(15, params,
                new VoidResponseListener(callback), new CommentErrorListener(callback, selfId, eventId));
        NetworkManager.getInstance().addRequest(request);
    }


    /**
     * 点赞
     */
    public static void d(ApiCallback<Void> callback, int selfId, Comment comment) {
        int eventId = comment.sortOrder;
        Map<String, Object> params = new HashMap<>();
        params.put("id", selfId);
        params.put("event_id", eventId);
        params.put("comment_id", comment.getCommentIdByType());
        // operation mirrors the comment's current isLiked value, so the caller sets isLiked to the
        // wanted state before calling.
        params.put("operation", comment.isLiked ? 1 : 0); //好评1, 差评0
        ApiRequest request = new ApiRequest(12, params,
                new VoidResponseListener(callback), new CommentErrorListener(callback, selfId, eventId));

        NetworkManager.getInstance().addRequest(request);
    }


}
