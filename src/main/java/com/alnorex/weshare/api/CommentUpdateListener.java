package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Comment;

/**
 * Second step of a two-step send: once a comment id string arrives, it is passed with the comment
 * and callback to CommentManager.sendEventComment.
 */
final class CommentUpdateListener implements StringCallback {
	final ApiCallback callback;
	final Comment comment;
	
	CommentUpdateListener(ApiCallback callback, Comment comment) {
		this.callback = callback;
		this.comment = comment;
	}

	@Override
	public final void onResult(String cmtId) {
		CommentManager.sendEventComment(this.callback, this.comment, cmtId);
	}
}
