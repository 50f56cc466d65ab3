/*
 * Deserializes the server's reply into a new Comment using the Boolean adapters and the photo
 * exclusion.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.google.gson.GsonBuilder;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.util.BooleanAdapter;

import org.json.JSONObject;

final class CommentResponseListener implements Response.Listener {
	final Comment comment;
	final ApiCallback callback;
	
	CommentResponseListener(Comment comment, ApiCallback callback) {
		this.comment = comment;
		this.callback = callback;
	}

	@Override
	public final void onResponse(Object paramObject) {
		JSONObject localObject = (JSONObject)paramObject;

		Comment cmt = new GsonBuilder()
			.registerTypeAdapter(Boolean.class, new BooleanAdapter()).registerTypeAdapter(Boolean.TYPE, new BooleanAdapter())
			.setExclusionStrategies(CommentManager.photoCommentExclusion).create().fromJson(localObject.toString(), Comment.class);

		// The reply's JSON does not supply sourceType and sortOrder, so they are copied from the
		// comment that was sent; the callback gets this new object, not the original.
		cmt.sourceType = this.comment.sourceType;
		cmt.sortOrder = this.comment.sortOrder;

		ApiCallback.notifySuccess(callback, cmt);
	}
}
