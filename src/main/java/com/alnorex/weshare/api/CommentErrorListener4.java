package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;

final class CommentErrorListener4 implements Response.ErrorListener {
	final ApiCallback callback;
	final int postId;
	final int page;
	final int userId;

	CommentErrorListener4(ApiCallback callback, int photoId, int pageId, int userId) {
		this.callback = callback;
		this.postId = photoId;
		this.page = pageId;
		this.userId = userId;
	}

	@Override
	public final void onErrorResponse(VolleyError localVolleyError) {
		// On every failure the error is first reported with flag false, then passed with the
		// userId to PhotoRepository.handleError, in that order.
		EventService.reportRequestErrorWithFlag(callback, localVolleyError, postId, page, false);
		PhotoRepository.handleError(callback, localVolleyError, postId, userId);
	}
}
