package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;

final class AvatarResetListener implements Response.Listener {
	final ApiCallback callback;
	final int userId;

	AvatarResetListener(ApiCallback callback, int userId) {
		this.callback = callback;
		this.userId = userId;
	}

	@Override
	public final void onResponse(Object response) {
		// Both cached sizes are dropped, so the default avatar shows from now on.
		AvatarManager.refreshAvatar(userId, userId);
		ApiCallback.notifySuccess(callback, null);
	}
}
