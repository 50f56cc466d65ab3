package com.alnorex.weshare.receiver;

import android.content.Context;

import com.activeandroid.query.Select;
import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.model.AppMessage;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.util.CryptoUtils;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.List;

/** Server state through the app's api classes, and push delivery through XGpushReceiver. */
public final class Steps {

	/** Signs userId in on this device and delivers a push {id, seq, cmd}; waits for saved messages. */
	public static List<AppMessage> push(Context context, int userId, int seq, int cmd, int count) throws Exception {
		context.getSharedPreferences("user_pref", 0).edit().putString("id", CryptoUtils.encodeId(userId)).commit();
		new XGpushReceiver().onTextMessage(context, new XGPushTextMessage("{\"id\":" + userId + ",\"seq\":" + seq + ",\"cmd\":" + cmd + "}"));
		TestBackend.await(() -> messages(userId).size() >= count);
		return messages(userId);
	}

	/** Registers amy and bob, and bob asks amy to be friends (4/999, "hi"); returns their ids. */
	public static int[] friendRequest() throws InterruptedException {
		int amy = TestBackend.register("amy@example.com");
		int bob = TestBackend.register("bob@example.com");
		User to = new User();
		to.userId = amy;
		TestBackend.call(cb -> FriendService.addFriendWithMessage(bob, to, "hi", cb));
		return new int[] {amy, bob};
	}

	public static List<AppMessage> messages(int userId) {
		return new Select().from(AppMessage.class).where("my_id = ?", userId).execute();
	}
}
