package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;

final class CommentListErrorListener implements Response.ErrorListener {
	final ApiCallback callback;
	final int postId;
	final int page;
	
	CommentListErrorListener(ApiCallback callback, int musicId, int pageId) {
		this.callback = callback;
		this.postId = musicId;
		this.page = pageId;
	}

	@Override
	public final void onErrorResponse(VolleyError localVolleyError) {
		EventService.reportRequestError(callback, localVolleyError, postId, page);
	}
}
