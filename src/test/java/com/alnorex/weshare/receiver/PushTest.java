/*
 * Checks push handling from delivery to the screen opened by the notification. A text push naming
 * a user, a sequence and a command makes the app fetch and save that user's messages through
 * XGpushReceiver. The notification it posts is then followed through EntryActivity and Login to
 * MainActivity. A second test puts two accounts on one device and checks that each acknowledges
 * only its own messages.
 */
package com.alnorex.weshare.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.AppMessage;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.EntryActivity;
import com.alnorex.weshare.ui.MainActivity;
import com.alnorex.weshare.ui.app.Login;
import com.alnorex.weshare.util.messaging.MessageSyncManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.List;

/** A pushed friend request is fetched with 61, saved, and its notification leads to the message center. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	@Rule
	public final TestBackend backend = new TestBackend();

	@Test
	public void pushedFriendRequestIsSavedAndItsNotificationOpensMain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		int[] ids = Steps.friendRequest();
		int amy = ids[0], bob = ids[1];

		// The single waiting request is saved for amy with type 999, and its userId is the sender,
		// bob.
		List<AppMessage> saved = Steps.push(app, amy, 1, 4, 1);
		assertEquals(999, saved.get(0).type);
		assertEquals(bob, saved.get(0).userId);

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		TestBackend.await(() -> shadowOf(manager).getNotification(4) != null);
		// The content intent is followed screen by screen: each activity is built from the intent
		// started by the previous one.
		ShadowPendingIntent open = shadowOf(shadowOf(manager).getNotification(4).contentIntent);
		Intent entry = open.getSavedIntent();
		assertEquals(EntryActivity.class.getName(), entry.getComponent().getClassName());
		Intent login = shadowOf(Robolectric.buildActivity(EntryActivity.class, entry).setup().get()).getNextStartedActivity();
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		// Steps.push saved amy's id in user_pref, so Login goes straight on to MainActivity.
		Intent main = shadowOf(Robolectric.buildActivity(Login.class, login).setup().get()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The notification flag set at the start must survive both hops.
		assertTrue(main.getBooleanExtra(ExtraKeys.isNotification, false));
	}

	/** A second account on the device acknowledges its own messages only, so none of them is lost. */
	@Test
	public void aSecondAccountOnTheDeviceGetsAllItsMessages() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// ackSeq of the shared sync manager is polled below to know when amy's acknowledgement has
		// gone out.
		MessageSyncManager sync = MessageSyncManager.getInstance(app);
		int amy = TestBackend.register("amy@example.com");
		int bob = TestBackend.register("bob@example.com");
		// cy and dan each ask both amy and bob, so amy and bob each have two requests waiting.
		for (String email : new String[] {"cy@example.com", "dan@example.com"}) {
			int from = TestBackend.register(email);
			for (int to : new int[] {amy, bob}) {
				User user = new User();
				user.userId = to;
				TestBackend.call(cb -> FriendService.addFriendWithMessage(from, user, "hi", cb));
			}
		}
		// Amy signs in and fetches up to seq 2. Waiting for ackSeq to reach 2 ensures her
		// acknowledgement is done before bob signs in on the same device.
		Steps.push(app, amy, 2, 4, 1);
		TestBackend.await(() -> sync.ackSeq == 2);
		// bob's acknowledgement of his first message is answered with the range still waiting (op 2).
		assertEquals(2, Steps.push(app, bob, 1, 4, 2).size());
	}
}
