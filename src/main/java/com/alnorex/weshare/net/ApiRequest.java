package com.alnorex.weshare.net;

import android.os.Handler;

import org.json.JSONObject;

/**
 * Sends one command and hands the reply body (or "DEFAULT" when the network failed) to a Handler
 * as message.obj, through JsonSuccessListener and JsonErrorListener.
 */
@Deprecated
public class ApiRequest {
	public void send(int cmd, JSONObject params, Handler handler) {
		ApiHandler apiHandler = new ApiHandler();
		apiHandler.params = params;
		apiHandler.handler = handler;
		NetworkManager.getInstance().addRequest(new com.alnorex.weshare.net.request.ApiRequest(
				cmd, params, new JsonSuccessListener(apiHandler), new JsonErrorListener(apiHandler)));
	}
}
