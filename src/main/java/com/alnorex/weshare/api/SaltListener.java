/*
 * Handles the password-change response by reading the salt string from the body and handing it to
 * the callback as the success value.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;

import org.json.JSONObject;

final class SaltListener implements Response.Listener<JSONObject> {
    final ApiCallback callback;

    SaltListener(ApiCallback apiCallback) {
        callback = apiCallback;
    }

    @Override
    public final void onResponse(JSONObject response) {
        String salt = response.optString("salt");
        ApiCallback.notifySuccess(callback, salt);
    }
}
