/*
 * Drives the event main page with Robolectric against the TestBackend rule. Static helpers call
 * EventService and CommentManager directly. Each helper blocks in TestBackend.await until its
 * callback fills a one-element array or flips a flag. The helpers launch an event, add comments,
 * invite users, read members, the event or comment lists, and open any activity with user and
 * event id extras. The other event test classes reuse them. Each test registers users, seeds the
 * server through these helpers, opens the page, works its views, menus and dialogs, then checks
 * both the page's fields and what the server reports.
 */
package com.alnorex.weshare.ui.event;

import static com.alnorex.weshare.TestBackend.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alnorex.weshare.R;

import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.api.CommentManager;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.widget.message.MessageLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Event home: load, view count, comments, likes, joining, password, leaving, deleted events. */
@RunWith(RobolectricTestRunner.class)
public class EventHomeTest {
	/**
	 * JUnit builds a new test instance, and so a new rule, for each test method; register and
	 * every helper here rely on the backend it serves during that test.
	 */
	@Rule
	public final TestBackend backend = new TestBackend();

	/**
	 * Saves a new event owned by me with the given visibility and returns the event handed to
	 * onSuccess, whose eventId callers use. Only onSuccess sets the result, so only a successful
	 * save meets the wait condition.
	 */
	public static Event launch(int me, int visibility) throws Exception {
		Event event = new Event();
		event.subject = "野餐";
		event.startTime = event.endTime = "2026-12-20 10:00:00";
		event.location = "公园";
		event.description = "";
		event.visibilityType = visibility;
		event.bannerCode = 1;
		event.latitude = event.longitude = 999.999999;
		// One-element array because a local captured by the anonymous callback must be effectively
		// final; the callback writes the slot and the await lambda reads it.
		Event[] out = {null};
		EventService.updateEvent(me, event, new ApiCallback<Event>() {
			@Override
			public void onSuccess(Event result) {
				out[0] = result;
			}
		});
		TestBackend.await(() -> out[0] != null);
		return out[0];
	}

	/**
	 * Builds a Comment with the first CommentManager.c overload from master, eventId, an author
	 * carrying only me as userId, and text. It passes that Comment to the callback overload and
	 * returns what the callback receives. The tests pass master 0 for a top comment and a
	 * comment's getCommentIdByType() for a reply.
	 */
	public static Comment comment(int me, int eventId, int master, String text) throws Exception {
		User author = new User();
		author.userId = me;
		Comment comment = CommentManager.c(master, eventId, author, text, null);
		Comment[] out = {null};
		CommentManager.c(new ApiCallback<Comment>() {
			@Override
			public void onSuccess(Comment result) {
				out[0] = result;
			}
		}, comment);
		TestBackend.await(() -> out[0] != null);
		return out[0];
	}

	/**
	 * Adds the user and event id to the given intent, so extras already on it, such as the
	 * password or notification flag, are kept. setup() then runs the activity up to resumed. The
	 * raw Class cast lets one generic helper accept any activity; the unchecked cast back to T
	 * holds only if page is the class actually built.
	 */
	public static <T> T open(Class<T> page, int me, int eventId, Intent intent) {
		intent.putExtra(ExtraKeys.userId, me).putExtra(ExtraKeys.eventId, eventId);
		return (T) Robolectric.buildActivity((Class) page, intent).setup().get();
	}

	public static <T> T open(Class<T> page, int me, int eventId) {
		return open(page, me, eventId, new Intent());
	}

	/**
	 * Returns member ids in the server's order. EventMembersTest compares this list for equality,
	 * so order matters there.
	 */
	public static List<Integer> members(int me, int eventId) throws Exception {
		List<Integer> ids = new ArrayList<>();
		boolean[] done = {false};
		EventService.fetchEventMembers(me, eventId, new ApiCallback<List<User>>() {
			@Override
			public void onSuccess(List<User> users) {
				for (User user : users) {
					ids.add(user.userId);
				}
				done[0] = true;
			}
		});
		TestBackend.await(() -> done[0]);
		return ids;
	}

	/**
	 * Asks for one id and reads element 0 of the answer, so the helper expects the server to
	 * return that event.
	 */
	public static Event fetch(int me, int eventId) throws Exception {
		Event[] out = {null};
		EventService.fetchEventsByIds(me, Arrays.asList(eventId), new ApiCallback<List<Event>>() {
			@Override
			public void onSuccess(List<Event> events) {
				out[0] = events.get(0);
			}
		});
		TestBackend.await(() -> out[0] != null);
		return out[0];
	}

	/**
	 * Waits on onFinish rather than onSuccess, so it returns once the call reports it has
	 * finished.
	 */
	public static void invite(int me, int eventId, Integer... friends) throws Exception {
		boolean[] done = {false};
		EventService.inviteFriends(me, eventId, Arrays.asList(friends), new ApiCallback<Void>() {
			@Override
			public void onFinish() {
				done[0] = true;
			}
		});
		TestBackend.await(() -> done[0]);
	}

	/** Top comments (master 0) or the replies of one comment, as the server lists them. */
	public static List<Comment> comments(int me, int eventId, int master) throws Exception {
		// Filled all at once by the callback; done flips only after addAll, so the caller never
		// sees a partial list.
		List<Comment> out = new ArrayList<>();
		boolean[] done = {false};
		ApiCallback<List<Comment>> callback = new ApiCallback<List<Comment>>() {
			@Override
			public void onSuccess(List<Comment> result) {
				out.addAll(result);
				done[0] = true;
			}
		};
		if (master == 0) {
			CommentManager.a(callback, me, eventId, 0);
		} else {
			CommentManager.c(callback, me, eventId, master, 0);
		}
		TestBackend.await(() -> done[0]);
		return out;
	}

	/** The likes the server counts on the comment with that text; waits for the first one. */
	public static int likes(int me, int eventId, int master, String text) throws Exception {
		// Reads the comment list up to 20 times and stops as soon as the total is non-zero, so a
		// like the page sent just before can still be counted. Each round sums likeCount over
		// every comment whose content equals text: two matching comments with one like each give
		// 2. If no round sees a like, it returns 0.
		int likes = 0;
		for (int i = 0; i < 20 && likes == 0; i++) {
			for (Comment comment : comments(me, eventId, master)) {
				likes += comment.content.equals(text) ? comment.likeCount : 0;
			}
		}
		return likes;
	}

	/**
	 * Clicks the last child of the input's parent bar, so the helper depends on the send control
	 * being the bar's final child.
	 */
	public static void send(MessageLayout layout, String text) {
		layout.setInputText(text);
		ViewGroup bar = (ViewGroup) layout.getEditText().getParent();
		bar.getChildAt(bar.getChildCount() - 1).performClick();
	}

	/**
	 * Idling the main looper after the click runs any work the click posted, before the caller's
	 * next assertion.
	 */
	public static void clickDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * One top comment with four replies must give exactly one adapter row, and opening the page
	 * must move the server's view count from 0 to 1.
	 */
	@Test
	public void openingLoadsTheEventCountsAViewAndComments() throws Exception {
		int amy = register("amy@example.com");
		Event event = launch(amy, 2);
		Comment first = comment(amy, event.eventId, 0, "第一条");
		for (int i = 0; i < 4; i++) {
			comment(amy, event.eventId, first.getCommentIdByType(), "回复" + i);
		}
		EventMainPage page = open(EventMainPage.class, amy, event.eventId);
		TestBackend.await(() -> page.event != null && page.commentPresenter.adapter.getCount() == 1);
		// All 4 replies show in the row's reply views.
		assertEquals(View.VISIBLE, page.commentPresenter.adapter.getView(0, null, new ListView(page)).findViewById(R.id.comment_reply_3).getVisibility());
		assertEquals("野餐", page.event.subject);
		assertEquals(1, fetch(amy, event.eventId).viewCount);

		send(page.messageLayout, "第二条");
		// Right after sending, row 0 already holds the new comment. The wait then expects that
		// object to be replaced by a different one before the like button on row 0 is clicked.
		Comment mine = (Comment) page.commentPresenter.adapter.getItem(0);
		assertEquals("第二条", mine.content);
		TestBackend.await(() -> page.commentPresenter.adapter.getItem(0) != mine);
		page.commentPresenter.adapter.getView(0, null, new ListView(page)).findViewById(R.id.comment_like).performClick();
		// Two top comments now exist: the seeded one and the one sent from the page.
		assertEquals(2, comments(amy, event.eventId, 0).size());
		assertEquals(1, likes(amy, event.eventId, 0, "第二条"));

		// A reply goes into its master's row at once.
		boolean[] redrawn = {false};
		// Set by any change notice from the adapter. It is asserted straight after send with no
		// wait, so the redraw has to happen within the click itself.
		page.commentPresenter.adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				redrawn[0] = true;
			}
		});
		// The seeded comment has moved to row 1 below the new one; clicking it makes the next send
		// a reply to it.
		page.commentPresenter.onItemClick((Comment) page.commentPresenter.adapter.getItem(1));
		send(page.messageLayout, "回复我");
		assertTrue(redrawn[0]);
	}

	/**
	 * A user outside the event sees the comment panel and, after submitting text, the send panel.
	 * A user invited and opened with the notification extra gets a dialog whose positive button
	 * adds them to the members. That user then leaves through the quit menu.
	 */
	@Test
	public void othersAskToJoinAcceptInvitationsAndLeave() throws Exception {
		int amy = register("amy@example.com");
		int bob = register("bob@example.com");
		int cy = register("cy@example.com");
		Event event = launch(amy, 2);
		EventMainPage asking = open(EventMainPage.class, bob, event.eventId);
		TestBackend.await(() -> asking.event != null && asking.commentPanel.getVisibility() == View.VISIBLE);
		asking.commentInput.setText("我也去");
		asking.findViewById(R.id.event_main_comment_submit).performClick();
		TestBackend.await(() -> asking.sendPanel.getVisibility() == View.VISIBLE);

		invite(amy, event.eventId, cy);
		// Clears earlier dialogs so the wait below can only be met by a dialog the invited page
		// shows.
		ShadowAlertDialog.reset();
		EventMainPage invited = open(EventMainPage.class, cy, event.eventId,
				new Intent().putExtra(ExtraKeys.isNotification, true));
		TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		TestBackend.await(() -> invited.getString(R.string.apply_flower).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(members(amy, event.eventId).contains(cy));

		EventMainPage leaving = open(EventMainPage.class, cy, event.eventId);
		// Waits until the page has its event and reports the user as in before the quit item is
		// clicked.
		TestBackend.await(() -> leaving.event != null && leaving.event.isIn);
		shadowOf(leaving).clickMenuItem(R.id.action_quit);
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		// The page's own fetch (7) may still be on its way, so the server's member list is checked.
		TestBackend.await(() -> !leaving.progressDialog.isShowing());
		assertFalse(members(amy, event.eventId).contains(cy));
	}

	/**
	 * The password arrives in the intent. A wrong entry toasts and loads no comments. The same
	 * dialog, still held in the local, then takes the right entry, and the one seeded comment
	 * loads.
	 */
	@Test
	public void passwordOpensTheCommentsOnlyWhenItMatches() throws Exception {
		int amy = register("amy@example.com");
		int bob = register("bob@example.com");
		Event event = launch(amy, 2);
		comment(amy, event.eventId, 0, "暗号");
		EventMainPage page = open(EventMainPage.class, bob, event.eventId,
				new Intent().putExtra(ExtraKeys.password, "1234"));
		TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = (EditText) shadowOf(dialog).getView();
		input.setText("9999");
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(page.getString(2131230972), ShadowToast.getTextOfLatestToast());
		assertEquals(0, page.commentPresenter.adapter.getCount());
		input.setText("1234");
		// Clicked without idling the looper; the wait below covers the load that follows.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestBackend.await(() -> page.commentPresenter.adapter.getCount() == 1);
	}

	/**
	 * The event is removed through the service before its page is opened; the page must then toast
	 * delete_event and flag its loaded event as deleted.
	 */
	@Test
	public void aDissolvedEventIsMarkedDeleted() throws Exception {
		int amy = register("amy@example.com");
		Event event = launch(amy, 2);
		boolean[] done = {false};
		EventService.removeEvent(amy, event, new ApiCallback<Void>() {
			@Override
			public void onFinish() {
				done[0] = true;
			}
		});
		TestBackend.await(() -> done[0]);
		EventMainPage page = open(EventMainPage.class, amy, event.eventId);
		TestBackend.await(() -> page.getString(R.string.delete_event).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(page.event.isDeleted);
	}
}
