/*
 * Handler for crash-log server replies: a what-37 message carries the reply body as text, and a
 * JSON reply whose "cmd" is 100 starts a new CrashUploadThread.
 */
package com.alnorex.weshare.app;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageHandler extends Handler {
	final CrashHandler owner;
	
	public MessageHandler(CrashHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		case 37:
			try {
				final String body = msg.obj.toString();
				// A body of "DEFAULT" is ignored before any JSON parsing.
				if("DEFAULT".equals(body)) break;
				
				JSONObject jsonObj = new JSONObject(body);
				// A body that is not JSON, or lacks an integer "cmd", throws JSONException, which
				// is printed and the message dropped.
				int cmd = jsonObj.getInt("cmd");
				if(cmd == 100) {
					new CrashUploadThread(this).start();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				break;
			}
			break;
		default:
			break;
		}
	}
}
