/*
 * Maps the reply onto VersionInfo with Gson by going through its JSON text and passes the result
 * to the callback used by AccountApi.fetchUserInfo.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.VersionInfo;

import org.json.JSONObject;

final class UserInfoListener implements Listener {
    final ApiCallback callback;

    UserInfoListener(ApiCallback apiCallback) {
        callback = apiCallback;
    }

    @Override
    public final void onResponse(Object obj) {
        VersionInfo versionInfo = new Gson().fromJson(((JSONObject) obj).toString(), VersionInfo.class);
        ApiCallback.notifySuccess(callback, versionInfo);
    }
}
