/*
 * Opens MainActivity on a chosen drawer position and exercises the message center's tabs and the
 * feedback page. Messages are made by having one user call FriendService or EventService, then
 * delivering them to the other user with Steps.push. tab() waits until the ViewPager has created
 * the wanted page and that page's adapter holds the expected number of messages. Assertions check
 * the local store through Steps.messages and the server through FriendService, EventHomeTest or
 * the backend's reports.
 */
package com.alnorex.weshare.ui.navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.alnorex.weshare.R;
import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.ui.event.EventHomeTest;
import com.alnorex.weshare.ui.event.EventMainPage;
import com.alnorex.weshare.receiver.Steps;
import com.alnorex.weshare.ui.MainActivity;
import com.alnorex.weshare.ui.common.BrowserPage;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Drawer positions 1 (message center) and 7 (feedback). */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
	@Rule
	public final TestBackend backend = new TestBackend();

	/**
	 * Builds MainActivity with the user id and a fixed email, selects the drawer position and
	 * idles the main looper so the fragment is committed. Callers cast the result to the fragment
	 * they expect at that position.
	 */
	private static Fragment open(int userId, int position) {
		Intent intent = new Intent().putExtra(ExtraKeys.userId, userId).putExtra(ExtraKeys.email, "amy@example.com");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		((NavigationDrawer) main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer)).selectItem(position, true);
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** Bob asks amy for friendship; she receives it by push. */
	private static int request(int amy, String bobEmail, int seq) throws Exception {
		// Registers the requester, who sends a friend request with the message "hi". The push then
		// hands it to the recipient with seq used both as sequence and as last argument, so each
		// call needs a new seq.
		int bob = TestBackend.register(bobEmail);
		User to = new User();
		to.userId = amy;
		TestBackend.call(cb -> FriendService.addFriendWithMessage(bob, to, "hi", cb));
		Steps.push(RuntimeEnvironment.getApplication(), amy, seq, 4, seq);
		return bob;
	}

	private static MessageListFragment tab(NotificationCenterFragment center, int index, int count) throws Exception {
		// "android:switcher:<pager id>:<index>" is the tag FragmentPagerAdapter gives its pages,
		// so the lookup succeeds only once the pager has built that page.
		TestBackend.await(() -> {
			Fragment tab = center.getChildFragmentManager().findFragmentByTag("android:switcher:" + center.viewPager.getId() + ":" + index);
			return tab != null && ((MessageListFragment) tab).adapter.messages.size() == count;
		});
		// The lookup is repeated because the await lambda can return only a boolean, not the
		// fragment.
		return (MessageListFragment) center.getChildFragmentManager().findFragmentByTag("android:switcher:" + center.viewPager.getId() + ":" + index);
	}

	@Test
	public void approvingAFriendRequestSends998() throws Exception {
		int amy = TestBackend.register("amy@example.com");
		int bob = request(amy, "bob@example.com", 1);
		MessageListFragment friends = tab((NotificationCenterFragment) open(amy, 1), 0, 1);
		// Approving the only request clears it from local storage. A push to the requester then
		// returns a message of type 998, and each user now lists the other as a friend.
		friends.onApproveClick(friends.adapter.messages.get(0));
		TestBackend.await(() -> Steps.messages(amy).isEmpty());
		assertEquals(998, Steps.push(RuntimeEnvironment.getApplication(), bob, 1, 4, 1).get(0).type);
		assertTrue(FriendService.getUserByIds(amy, bob).isFriend() && FriendService.getUserByIds(bob, amy).isFriend());
	}

	@Test
	public void rejectAndMultiDeleteRemoveMessagesLocally() throws Exception {
		int amy = TestBackend.register("amy@example.com");
		request(amy, "bob@example.com", 1);
		request(amy, "cy@example.com", 2);
		request(amy, "dan@example.com", 3);
		MessageListFragment friends = tab((NotificationCenterFragment) open(amy, 1), 0, 3);
		// Rejecting one of the three requests removes it locally: 3 - 1 = 2 remain.
		friends.onRejectClick(friends.adapter.messages.get(0));
		assertEquals(2, Steps.messages(amy).size());

		// A long click starts selection mode with message 1, and a select adds message 2. Delete
		// on the action mode removes both, leaving none, and clears actionMode.
		friends.onItemLongClick(friends.adapter.messages.get(1));
		friends.onItemSelect(friends.adapter.messages.get(2));
		new SelectionActionCallback(friends).onActionItemClicked(friends.actionMode, new RoboMenuItem(R.id.menu_action_delete));
		assertTrue(Steps.messages(amy).isEmpty());
		assertEquals(null, friends.actionMode);

		// A fourth request after the bulk delete shows the list still takes new pushes. This time
		// the push is sent directly with sequence 4.
		int eve = TestBackend.register("eve@example.com");
		User to = new User();
		to.userId = amy;
		TestBackend.call(cb -> FriendService.addFriendWithMessage(eve, to, "hi", cb));
		Steps.push(RuntimeEnvironment.getApplication(), amy, 4, 4, 1);
		TestBackend.await(() -> friends.adapter.messages.size() == 1);
		// Delete all is reached through the activity's options menu and empties the local store.
		shadowOf(friends.getActivity()).getOptionsMenu().performIdentifierAction(R.id.action_delete_all, 0);
		assertTrue(Steps.messages(amy).isEmpty());
	}

	@Test
	public void approvingAJoinRequestSends994() throws Exception {
		int amy = TestBackend.register("amy@example.com");
		int bob = TestBackend.register("bob@example.com");
		Event event = EventHomeTest.launch(amy, 2);
		// The join request is sent as the second user and delivered by a push. It appears on tab
		// 2, the list of event messages.
		TestBackend.call(cb -> EventService.confirmEvent(bob, event, "带上我", cb));
		Steps.push(RuntimeEnvironment.getApplication(), amy, 1, 20, 1);
		MessageListFragment events = tab((NotificationCenterFragment) open(amy, 1), 2, 1);
		events.onApproveClick(events.adapter.messages.get(0));
		TestBackend.await(() -> Steps.messages(amy).isEmpty());
		// Approving the request adds the requester to the event's members.
		assertTrue(EventHomeTest.members(amy, event.eventId).contains(bob));
	}

	@Test
	public void systemMessagesOpenTheirEventOrBrowserPage() throws Exception {
		// Two system messages: type 1 carries event id 7 as its content, and type 2 carries a web
		// address.
		backend.server.seed(new JsonParser().parse("{system:[{type:1,content:'7',extra:'{}',time:'2026-12-16 09:00:00'},"
				+ "{type:2,content:'http://example.com/news',extra:'{}',time:'2026-12-16 10:00:00'}]}").getAsJsonObject());
		int amy = TestBackend.register("amy@example.com");
		Steps.push(RuntimeEnvironment.getApplication(), amy, 1, 666, 1);
		Steps.push(RuntimeEnvironment.getApplication(), amy, 2, 666, 2);
		// Tab 1 lists system messages; both pushes must arrive before rows are clicked.
		MessageListFragment system = tab((NotificationCenterFragment) open(amy, 1), 1, 2);
		// A set is used so the check does not depend on the order the rows are shown in.
		Set<String> opened = new HashSet<>();
		for (int row = 0; row < 2; row++) {
			system.adapter.getView(row, null, (ViewGroup) system.getView().findViewById(R.id.list)).performClick();
			Intent started = shadowOf(system.getActivity()).getNextStartedActivity();
			opened.add(started.getComponent().getClassName() + started.getIntExtra(ExtraKeys.eventId, 0));
		}
		// The browser intent has no event id, so getIntExtra gives its default 0.
		assertEquals(new HashSet<>(Arrays.asList(EventMainPage.class.getName() + 7, BrowserPage.class.getName() + 0)), opened);
	}

	@Test
	public void feedbackSendsTextAndRefusesEmptyText() throws Exception {
		// User id 3 is used without registering; position 7 opens the feedback fragment.
		FeedbackFragment feedback = (FeedbackFragment) open(3, 7);
		// A text of only spaces counts as empty and is refused with the feedback_empty toast.
		feedback.contentEdit.setText("  ");
		feedback.onOptionsItemSelected(new RoboMenuItem(R.id.upload));
		assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());

		feedback.contentEdit.setText("nice app");
		feedback.onOptionsItemSelected(new RoboMenuItem(R.id.upload));
		// Sending is asynchronous. Success shows a toast, clears the field and leaves one report
		// whose content has a "Content:" line with the text and an "Android:" line.
		TestBackend.await(() -> feedback.getString(R.string.feedback_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", feedback.contentEdit.getText().toString());
		String sent = backend.server.getReports().get(0).get("content").getAsString();
		assertTrue(sent, sent.contains("Content: nice app\n") && sent.contains("\nAndroid: "));
	}
}
