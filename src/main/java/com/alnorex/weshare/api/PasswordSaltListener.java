/*
 * Answers a successful registration with the salt generated in AccountApi.register, not with any
 * value from the reply.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response.Listener;
import com.alnorex.weshare.callback.ApiCallback;

final class PasswordSaltListener implements Listener {
    final ApiCallback callback;
    final String salt;

    PasswordSaltListener(ApiCallback apiCallback, String str) {
        callback = apiCallback;
        salt = str;
    }

    @Override
    public final void onResponse(Object obj) {
        ApiCallback.notifySuccess(callback, salt);
    }
}
