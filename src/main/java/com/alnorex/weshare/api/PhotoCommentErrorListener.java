package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnorex.weshare.callback.ApiCallback;

final class PhotoCommentErrorListener implements Response.ErrorListener {
	final ApiCallback callback;
	final int userId;
	final int eventId;
	final int photoId;

	PhotoCommentErrorListener(ApiCallback callback, int userId, int eventId, int photoId) {
		this.callback = callback;
		this.userId = userId;
		this.eventId = eventId;
		this.photoId = photoId;
	}

	@Override
	public final void onErrorResponse(VolleyError localVolleyError) {
		// On every failure the error is first reported with flag false, then passed with the
		// photo id to PhotoRepository.handleError, in that order.
		EventService.reportRequestErrorWithFlag(callback, localVolleyError, userId, eventId, false);
		PhotoRepository.handleError(callback, localVolleyError, userId, photoId);
	}
}
