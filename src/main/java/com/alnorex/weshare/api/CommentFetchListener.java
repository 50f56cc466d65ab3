/*
 * Turns the server's reply to a video-comment send into a Comment and hands it to the caller's
 * callback as the result.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.google.gson.GsonBuilder;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Comment;

import org.json.JSONObject;

final class CommentFetchListener implements Response.Listener {
    final Comment comment;
    final ApiCallback callback;

    CommentFetchListener(Comment comment, ApiCallback callback) {
        this.comment = comment;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object o) {
        JSONObject root = (JSONObject) o;
        Comment cmm = new GsonBuilder().setExclusionStrategies(CommentManager.commentExclusion)
                .create().fromJson(root.toString(), Comment.class);
        // sourceType and sortOrder are copied from the comment that was sent, so the returned
        // comment keeps its type and event id whatever the response holds for those fields.
        cmm.sourceType = comment.sourceType;
        cmm.sortOrder = comment.sortOrder;

        ApiCallback.notifySuccess(callback, cmm);
    }
}
