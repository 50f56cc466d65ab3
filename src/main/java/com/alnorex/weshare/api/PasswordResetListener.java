/*
 * Reports success for a reset request with null and no extra arguments, without reading the reply.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response.Listener;
import com.alnorex.weshare.callback.ApiCallback;

final class PasswordResetListener implements Listener {
    final ApiCallback callback;

    PasswordResetListener(ApiCallback apiCallback) {
        callback = apiCallback;
    }

    @Override
    public final void onResponse(Object obj) {
        ApiCallback.notifySuccessArgs(callback, null, new Object[0]);
    }
}
