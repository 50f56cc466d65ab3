/*
 * Turns a Volley error into a String message for the ApiHandler's handler. The message carries the
 * server's JSON body, a {"cmd":-1} marker, or the text DEFAULT for a null error and for connection
 * problems.
 */
package com.alnorex.weshare.net;

import android.os.Message;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.alnorex.weshare.net.request.ApiError;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonErrorListener implements Response.ErrorListener {
	final ApiHandler owner;

	public JsonErrorListener(ApiHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		String arg = "DEFAULT";
		if (error != null) {
			// extract json from extended error
			if (error instanceof ApiError) {
				// The server's JSON body travels inside ApiError and is forwarded as its text.
				arg = ((ApiError) error).body.toString();
			}
			else {
				// Only the cause is tested, so an error whose cause is not a connection error gets
				// the marker instead of DEFAULT.
				Throwable cause = error.getCause();
				// connection problems keep the default argument
				if (!(cause instanceof NoConnectionError
				|| cause instanceof NetworkError
				|| cause instanceof TimeoutError)) {
					// Builds {"cmd":-1} so the receiver can tell this failure apart from a server
					// reply.
					try {
						JSONObject json = new JSONObject();
						json.put("cmd", -1);
						arg = json.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// send message
		Message msg = Message.obtain();
		// The handler gets what = owner.messageWhat and a String obj in every case.
		msg.what = owner.messageWhat;
		msg.obj = arg;
		owner.handler.sendMessage(msg);
	}
}
