package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;

final class CommentErrorListener3 implements Response.ErrorListener {
	final ApiCallback callback;
	final int postId;
	final int page;

	CommentErrorListener3(ApiCallback callback, int photoId, int pageId) {
		this.callback = callback;
		this.postId = photoId;
		this.page = pageId;
	}

	@Override
	public final void onErrorResponse(VolleyError localVolleyError) {
		EventService.reportRequestError(callback, localVolleyError, postId, page);
	}
}
