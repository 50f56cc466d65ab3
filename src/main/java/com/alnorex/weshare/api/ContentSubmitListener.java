package com.alnorex.weshare.api;

import com.android.volley.Response.Listener;
import com.alnorex.weshare.api.callback.ApiCallback;

final class ContentSubmitListener implements Listener {
    final ApiCallback callback;

    ContentSubmitListener(ApiCallback apiCallback) {
        callback = apiCallback;
    }

    @Override
    public final void onResponse(Object obj) {
        ApiCallback.deliverResult(callback, null, new Object[0]);
    }
}
