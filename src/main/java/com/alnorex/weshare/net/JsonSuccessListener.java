/*
 * Forwards a successful response to the ApiHandler's handler as a Message whose what is
 * owner.messageWhat and whose obj is the JSON text.
 */
package com.alnorex.weshare.net;

import android.os.Message;

import com.android.volley.Response;

import org.json.JSONObject;

public final class JsonSuccessListener implements Response.Listener {
	final ApiHandler owner;

	public JsonSuccessListener(ApiHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(Object response) {
		JSONObject json = (JSONObject) response;
		Message msg = Message.obtain();
		msg.what = owner.messageWhat;
		msg.obj = json.toString();
		owner.handler.sendMessage(msg);
	}
}
