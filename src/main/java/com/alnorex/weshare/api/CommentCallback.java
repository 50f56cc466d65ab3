/*
 * Receives a token string and sends the held comment with it through
 * CommentManager.sendPhotoComment, reporting to the held callback.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Comment;

final class CommentCallback implements StringCallback {
    final ApiCallback callback;
    final Comment comment;

    CommentCallback(ApiCallback apiCallback, Comment comment) {
        callback = apiCallback;
        this.comment = comment;
    }

    @Override
    public final void onResult(String token) {
        CommentManager.sendPhotoComment(callback, comment, token);
    }
}
