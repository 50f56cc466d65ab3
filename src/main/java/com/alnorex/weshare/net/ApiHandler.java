/*
 * Shared state for JsonSuccessListener and JsonErrorListener. Each posts a Message to handler with
 * what set to messageWhat, so both fields must be set before a response arrives.
 */
package com.alnorex.weshare.net;

import android.os.Handler;

import org.json.JSONObject;

@Deprecated
public class ApiHandler {
	public static final String TAG = ApiHandler.class.getSimpleName();
	
	public Handler handler;
	public int messageWhat; // message what field
	
	public JSONObject lastResponse;
	public JSONObject params; // request body, kept with the handler
	
	public static final String HOST = "app.service.example";
	public static int MAIN_PORT = 10087;
	public static int BACKUP_PORT = 10089;
	public static int SERVER_PORT = 20000;
	public static int FILE_PORT = 20001;
}
