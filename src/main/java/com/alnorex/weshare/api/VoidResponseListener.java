/*
 * Volley listener for replies whose body does not matter: any response counts as success and the
 * callback is given null.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.callback.ResponseListener;

final class VoidResponseListener implements Response.Listener {
	final ApiCallback callback;
	
	VoidResponseListener(ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onResponse(Object paramObject) {
		// The stored callback is cast to ResponseListener, so a callback of another runtime type
		// raises ClassCastException here.
		ApiCallback.notifySuccess((ResponseListener) this.callback, (Object)null);
	}
}
