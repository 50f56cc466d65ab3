package com.alnorex.weshare.receiver;

import android.content.Context;

import com.activeandroid.query.Select;
import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.AppMessage;
import com.alnorex.weshare.util.CryptoUtils;
import com.alnorex.weshare.util.messaging.MessageSyncManager;
import com.tencent.android.tpush.XGPushTextMessage;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Consumer;

/** Server state through the app's api classes, and push delivery through XGpushReceiver. */
public final class Steps {

	/** Runs one api call and waits for its answer: the result, or the error text. */
	@SuppressWarnings("unchecked")
	public static <T> Object call(Consumer<ApiCallback<T>> api) throws Exception {
		Object[] out = new Object[2];
		api.accept(new ApiCallback<T>() {
			@Override
			public void onSuccess(T result) {
				out[0] = result;
				out[1] = true;
			}

			@Override
			public void onError(String error) {
				out[0] = error;
				out[1] = true;
			}
		});
		TestBackend.await(() -> out[1] != null);
		return out[0];
	}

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
