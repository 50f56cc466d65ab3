package com.alnorex.weshare.receiver;

import android.content.Context;

import com.activeandroid.query.Select;
import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.model.AppMessage;
import com.alnorex.weshare.util.CryptoUtils;
import com.alnorex.weshare.util.messaging.MessageSyncManager;
import com.tencent.android.tpush.XGPushTextMessage;

import java.lang.reflect.Field;
import java.util.List;

/** Server state through the app's api classes, and push delivery through XGpushReceiver. */
public final class Steps {

	/** Signs userId in on this device and delivers a push {id, seq, cmd}; waits for saved messages. */
	public static List<AppMessage> push(Context context, int userId, int seq, int cmd, int count) throws Exception {
		// The app's MessageSyncManager outlives each test's Application; it gets this one, as a process has one.
		Field app = MessageSyncManager.class.getDeclaredField("context");
		app.setAccessible(true);
		app.set(MessageSyncManager.getInstance(context), context.getApplicationContext());
		context.getSharedPreferences("user_pref", 0).edit().putString("id", CryptoUtils.encodeId(userId)).commit();
		new XGpushReceiver().onTextMessage(context, new XGPushTextMessage("{\"id\":" + userId + ",\"seq\":" + seq + ",\"cmd\":" + cmd + "}"));
		TestBackend.await(() -> messages(userId).size() >= count);
		return messages(userId);
	}

	public static List<AppMessage> messages(int userId) {
		return new Select().from(AppMessage.class).where("my_id = ?", userId).execute();
	}
}
