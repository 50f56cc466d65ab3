/*
 * Deserializes a single-comment reply with the video exclusion and no Boolean adapters, then
 * copies sourceType and sortOrder from the comment that was sent before passing the new Comment to
 * the callback.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.google.gson.GsonBuilder;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Comment;

import org.json.JSONObject;

final class CommentResponseListener2 implements Response.Listener {
	final Comment comment;
	final ApiCallback callback;
	
	CommentResponseListener2(Comment comment, ApiCallback callback) {
		this.comment = comment;
		this.callback = callback;
	}

	@Override
	public final void onResponse(Object paramObject) {
		JSONObject localObject = (JSONObject)paramObject;

		Comment cmt = new GsonBuilder().setExclusionStrategies(CommentManager.videoCommentExclusion).create().fromJson(localObject.toString(), Comment.class);

		cmt.sourceType = this.comment.sourceType;
		cmt.sortOrder = this.comment.sortOrder;

		ApiCallback.notifySuccess(callback, cmt);
	}
}
