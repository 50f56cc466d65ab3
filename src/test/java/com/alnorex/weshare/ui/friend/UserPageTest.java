/*
 * Robolectric tests cover UserMainPage, another user's profile, where the header and the events
 * share one list. open() starts the page for a viewer and a friend and waits until row 0 shows a
 * name. header() builds any row from the adapter, name() reads row 0's name, and menu() clicks an
 * options item and confirms the dialog it opens. befriend() runs a whole friendship: a request
 * with a reason from the menu, a message sync for bob, his confirmation through FriendService, and
 * a wait until amy's record of bob reads as a friend. The tests build on it to check event
 * visibility, alias and delete, join requests and the pinyin-ordered friends list.
 */
package com.alnorex.weshare.ui.friend;

import static com.alnorex.weshare.ui.friend.FindPeopleTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.alnorex.weshare.R;
import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.ui.event.EventHomeTest;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.AppMessage;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.user.ChangeAlias;
import com.alnorex.weshare.ui.user.UserMainPage;
import com.alnorex.weshare.util.messaging.MessageSyncManager;

import com.alnorex.weshare.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Another user's page: info and events, add with a reason, delete, alias, ask to join. */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest {
	/**
	 * The rule wraps every test; befriend and open run inside it too.
	 */
	@Rule
	public final TestBackend backend = new TestBackend();

	public static UserMainPage open(int me, int other) throws Exception {
		Intent intent = new Intent().putExtra(ExtraKeys.userId, me).putExtra(ExtraKeys.friendId, other);
		UserMainPage page = Robolectric.buildActivity(UserMainPage.class, intent).setup().get();
		// The name loads after setup, so both the view lookup and a non-empty text are awaited.
		TestBackend.await(() -> header(page, 0).findViewById(R.id.name) != null && !name(page).isEmpty());
		return page;
	}

	/**
	 * Row 0 is the user header. Row 1 holds the first event, or a notice text when events are
	 * hidden. Building rows through the adapter does not depend on the list having been laid out.
	 */
	static android.view.View header(UserMainPage page, int row) {
		ListView list = (ListView) page.findViewById(R.id.event_list);
		return list.getAdapter().getView(row, null, list);
	}

	static String name(UserMainPage page) {
		return ((TextView) header(page, 0).findViewById(R.id.name)).getText().toString();
	}

	static void menu(UserMainPage page, int item, String text) {
		// The menu is rebuilt first, so its items match the current friendship state before one is
		// clicked.
		page.invalidateOptionsMenu();
		shadowOf(page).clickMenuItem(item);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A null text skips the input field, as the delete confirmation in the alias test has
		// none.
		if (text != null) {
			((EditText) dialog.findViewById(R.id.editText)).setText(text);
		}
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** amy asks bob with a reason (4/999); bob gets 999 and agrees (4/998); 18 lists them as friends. */
	static void befriend(int amy, int bob) throws Exception {
		UserMainPage page = open(amy, bob);
		// Earlier toasts are cleared so that the await below cannot match a stale one.
		ShadowToast.reset();
		menu(page, R.id.menu_add_contact, "我是amy");
		TestBackend.await(() -> page.getString(R.string.toast_safety_settings_applied).equals(ShadowToast.getTextOfLatestToast()));
		// bob's messages are synced into the local AppMessage table, where the request is looked
		// up by my_id and type 999.
		MessageSyncManager.getInstance(RuntimeEnvironment.getApplication()).requestMessages(bob, 1, 1);
		TestBackend.await(() -> new Select().from(AppMessage.class).where("my_id=? AND type=999", bob).exists());
		assertEquals("我是amy", new Select().from(AppMessage.class).where("my_id=? AND type=999", bob).<AppMessage>executeSingle().content.optString("confirm_msg"));
		boolean[] done = {false};
		// bob confirms the request; the Event passed to the callback is ignored, and only
		// completion is used.
		FriendService.confirmFriend(bob, amy, new ApiCallback<Event>() {
			@Override
			public void onSuccess(Event result) {
				done[0] = true;
			}
		});
		TestBackend.await(() -> done[0]);
		// After resetFriendsCount for amy, the test polls getUserByIds until bob both exists and
		// reads as a friend.
		FriendService.resetFriendsCount(amy);
		TestBackend.await(() -> FriendService.getUserByIds(amy, bob) != null && FriendService.getUserByIds(amy, bob).isFriend());
	}

	@Test
	public void eventsShowOnlyToFriends() throws Exception {
		int amy = user("amy");
		int bob = user("bob");
		EventHomeTest.launch(bob, 2);
		UserMainPage page = open(amy, bob);
		// Before the friendship exists, row 1 is a plain TextView with the
		// must_be_friend_to_see_activity text.
		TestBackend.await(() -> page.getString(R.string.must_be_friend_to_see_activity).equals(
				((TextView) header(page, 1)).getText().toString()));
		befriend(amy, bob);
		// A page opened after befriending shows bob's event subject in row 1.
		UserMainPage again = open(amy, bob);
		TestBackend.await(() -> header(again, 1).findViewById(R.id.cell_subject) != null);
		assertEquals("野餐", ((TextView) header(again, 1).findViewById(R.id.cell_subject)).getText().toString());
	}

	@Test
	public void aliasShowsAndDeleteEndsTheFriendship() throws Exception {
		int amy = user("amy");
		int bob = user("bob");
		befriend(amy, bob);
		// ChangeAlias opens for amy's view of bob; confirming saves the alias, and the activity
		// finishing signals that it is done.
		ChangeAlias alias = Robolectric.buildActivity(ChangeAlias.class,
				new Intent().putExtra(ExtraKeys.userId, amy).putExtra(ExtraKeys.friendId, bob)).setup().get();
		alias.editText.setText("老鲍");
		shadowOf(alias).clickMenuItem(R.id.action_confirm);
		TestBackend.await(alias::isFinishing);
		UserMainPage page = open(amy, bob);
		// With an alias set, the header name reads as the user name followed by the alias in
		// parentheses.
		TestBackend.await(() -> "bob (老鲍)".equals(name(page)));

		// Deleting needs no text, and afterwards amy's record of bob must no longer read as a
		// friend.
		menu(page, R.id.delete, null);
		TestBackend.await(() -> page.getString(R.string.friend_removed).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(FriendService.getUserByIds(amy, bob).isFriend());
	}

	@Test
	public void askingToJoinAFriendsEventSendsTheMessage() throws Exception {
		int amy = user("amy");
		int bob = user("bob");
		Event event = EventHomeTest.launch(bob, 2);
		befriend(amy, bob);
		UserMainPage page = open(amy, bob);
		// The event row's action view opens a dialog that asks for a reason.
		TestBackend.await(() -> header(page, 1).findViewById(R.id.cell_action) != null);
		header(page, 1).findViewById(R.id.cell_action).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.editText)).setText("带上我");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestBackend.await(() -> page.getString(R.string.sent_successfully).equals(ShadowToast.getTextOfLatestToast()));
		// After bob's messages are synced, a type 995 message for that event id must arrive with
		// the reason as confirm_msg.
		MessageSyncManager.getInstance(RuntimeEnvironment.getApplication()).requestMessages(bob, 2, 2);
		TestBackend.await(() -> new Select().from(AppMessage.class).where("my_id=? AND type=995 AND event_id=?", bob, event.eventId).exists());
		assertEquals("带上我", new Select().from(AppMessage.class).where("my_id=? AND type=995", bob).<AppMessage>executeSingle().content.optString("confirm_msg"));
	}

	@Test
	public void friendsListIsSortedByPinyinAndDeletes() throws Exception {
		int amy = user("amy");
		int bob = user("bob");
		// The test expects this Chinese-named user to sort ahead of bob under pinyin order.
		int ming = user("阿明");
		befriend(amy, bob);
		befriend(amy, ming);
		// Signed in on a new device: the friends come from the server (18).
		new Delete().from(User.class).where("my_id = ?", amy).execute();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(ExtraKeys.userId, amy)).setup().get();
		main.findViewById(R.id.navigationDrawerFriends).performClick();
		TestBackend.await(() -> main.findViewById(R.id.user_list) != null);
		StickyListHeadersListView list = (StickyListHeadersListView) main.findViewById(R.id.user_list);
		TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
		assertEquals("阿明", ((User) list.getAdapter().getItem(0)).userName);
		assertEquals("bob", ((User) list.getAdapter().getItem(1)).userName);
		// Clicking position 0 opens that user's page, with ming's id as the friendId extra.
		list.getWrappedList().performItemClick(null, 0, 0);
		assertEquals(ming, shadowOf(main).getNextStartedActivity().getIntExtra(ExtraKeys.friendId, -1));

		// A long press on row 1 (bob), then the first item and the positive button, deletes him.
		// The await needs both the server record and the list count to agree.
		list.getWrappedList().getOnItemLongClickListener().onItemLongClick(list.getWrappedList(), null, 1, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestBackend.await(() -> !FriendService.getUserByIds(amy, bob).isFriend() && list.getAdapter().getCount() == 1);
	}
}
