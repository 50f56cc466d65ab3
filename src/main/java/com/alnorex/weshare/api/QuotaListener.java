/*
 * Maps the reply onto QuotaInfo with Gson by going through its JSON text and passes the result to
 * the callback.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.QuotaInfo;

import org.json.JSONObject;

final class QuotaListener implements Listener {
    final ApiCallback callback;

    QuotaListener(ApiCallback apiCallback) {
        callback = apiCallback;
    }

    @Override
    public final void onResponse(Object obj) {
        QuotaInfo quotaInfo = new Gson().fromJson(((JSONObject) obj).toString(), QuotaInfo.class);
        ApiCallback.notifySuccess(callback, quotaInfo);
    }
}
