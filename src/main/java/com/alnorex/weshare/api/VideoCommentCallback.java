/*
 * Created by CommentManager.b; it receives a token string and sends the held video comment through
 * CommentManager.sendVideoComment with the original callback.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Comment;

final class VideoCommentCallback implements StringCallback {
    final ApiCallback callback;
    final Comment comment;

    VideoCommentCallback(ApiCallback callback, Comment comment) {
        this.callback = callback;
        this.comment = comment;
    }

    @Override
    public final void onResult(String token) {
        CommentManager.sendVideoComment(callback, comment, token);
    }
}
