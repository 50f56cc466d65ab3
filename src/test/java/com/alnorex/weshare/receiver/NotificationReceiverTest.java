/*
 * Drives the receivers behind the agree and ignore buttons of a message notification, and the
 * pending-uploads prompt, through real broadcasts. Steps first puts a message on the server and
 * delivers a push so it is saved locally. send then broadcasts an action carrying only that
 * message's id, and drains the main looper so the receiver has run. Each test checks the result
 * through the saved messages, later pushes, the event members, or the shadow NotificationManager.
 */
package com.alnorex.weshare.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.constants.BroadcastActions;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.AppMessage;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.ui.event.EventHomeTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The agree/ignore buttons of a message notification, and the pending-uploads prompt. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {
	@Rule
	public final TestBackend backend = new TestBackend();
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The intent is limited to the app's package and carries only the message id, so the receiver
	 * has to find the message itself. Idling the main looper runs the receiver before the caller's
	 * next line.
	 */
	private void send(String action, AppMessage message) {
		app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(ExtraKeys.messageId, message.getId()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The title of the message notification (4), once it is posted. */
	private String title() throws Exception {
		// The message notification is posted under id 4, possibly after the push returns, so this
		// waits until it exists before reading its title.
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		TestBackend.await(() -> shadowOf(manager).getNotification(4) != null);
		return shadowOf(manager).getNotification(4).extras.getCharSequence(Notification.EXTRA_TITLE).toString();
	}

	@Test
	public void agreeAnswersAFriendRequestWith998() throws Exception {
		// friendRequest leaves bob's request to amy on the server, so amy's push with seq 1 and
		// cmd 4 saves it as her first message.
		int[] ids = Steps.friendRequest();
		int amy = ids[0], bob = ids[1];
		// Agreeing removes amy's message once the server has answered, so the next line waits for
		// her list to be empty.
		send(BroadcastActions.messageAgree, Steps.push(app, amy, 1, 4, 1).get(0));
		TestBackend.await(() -> Steps.messages(amy).isEmpty());
		// 4/998 made them friends: bob hears of it.
		assertEquals(998, Steps.push(app, bob, 1, 4, 1).get(0).type);

	}

	@Test
	public void agreeAcceptsAnInvitationWith997AndApprovesAJoinRequestWith994() throws Exception {
		// Three users take part: bob launches an event and invites amy, then cy asks to join it.
		int amy = TestBackend.register("amy@example.com");
		int bob = TestBackend.register("bob@example.com");
		int cy = TestBackend.register("cy@example.com");
		Event event = EventHomeTest.launch(bob, 2);
		EventHomeTest.invite(bob, event.eventId, amy);
		AppMessage invitation = Steps.push(app, amy, 1, 20, 1).get(0);
		// title() is called twice, once for the failure message and once for the check. Both calls
		// wait for notification 4.
		assertTrue(title(), title().contains(" 邀请你加入 " + event.subject));
		send(BroadcastActions.messageAgree, invitation);
		TestBackend.await(() -> Steps.messages(amy).isEmpty());
		// Amy's membership is checked through bob's view of the event after her answer.
		assertTrue(EventHomeTest.members(bob, event.eventId).contains(amy));

		// cy's join request, sent with a note, is queued on the server for bob as the event's
		// launcher.
		TestBackend.call(cb -> EventService.confirmEvent(cy, event, "带上我", cb));
		// bob's first message is amy's answer (996); the join request is his second.
		AppMessage request = Steps.push(app, bob, 2, 20, 1).get(0);
		assertTrue(title(), title().contains(" 申请参加 " + event.subject));
		send(BroadcastActions.messageAgree, request);
		TestBackend.await(() -> Steps.messages(bob).isEmpty());
		// Approving the request adds cy to the members.
		assertTrue(EventHomeTest.members(bob, event.eventId).contains(cy));
	}

	@Test
	public void ignoreDeletesLocallyAndUploadPromptIsPosted() throws Exception {
		int[] ids = Steps.friendRequest();
		int amy = ids[0], bob = ids[1];
		send(BroadcastActions.messageIgnore, Steps.push(app, amy, 1, 4, 1).get(0));
		// No wait is needed: the ignore action deletes the saved message within the broadcast,
		// before send returns.
		assertTrue(Steps.messages(amy).isEmpty());


		// An ordered broadcast that says 3 tasks are pending. The prompt it posts, under id 32769,
		// must carry two action buttons.
		app.sendOrderedBroadcast(new Intent(BroadcastActions.showTaskPrompt).setPackage(app.getPackageName()).putExtra(ExtraKeys.count, 3), null);
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(2, shadowOf(manager).getNotification(32769).actions.length);
	}
}
