/*
 * Passes the reply's "salt" field to the callback; org.json's optString gives an empty string, not
 * null, when the field is absent.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response.Listener;
import com.alnorex.weshare.callback.ApiCallback;

import org.json.JSONObject;

final class SaltResponseListener implements Listener {
    final ApiCallback callback;

    SaltResponseListener(ApiCallback apiCallback) {
        callback = apiCallback;
    }

    @Override
    public final void onResponse(Object obj) {
        ApiCallback.notifySuccess(callback, ((JSONObject) obj).optString("salt"));
    }
}
