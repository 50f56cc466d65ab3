/*
 * Maps the whole login reply onto LoginSession with Gson by going through its JSON text, then
 * passes the session to the callback; any fields the reply lacks keep their default values.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.LoginSession;

import org.json.JSONObject;

final class LoginResponseListener implements Listener {
    final ApiCallback callback;

    LoginResponseListener(ApiCallback apiCallback) {
        callback = apiCallback;
    }

    @Override
    public final void onResponse(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        LoginSession session = new Gson().fromJson(jSONObject.toString(), LoginSession.class);
        ApiCallback.notifySuccess(callback, session);
    }
}
