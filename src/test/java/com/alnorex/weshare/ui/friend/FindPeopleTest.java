/*
 * Robolectric tests drive the friend-finding pages (search, random people, nearby people and phone
 * contacts) against the TestBackend rule. Each test first creates users through the app's own
 * account API with user(), then opens a page with an intent from withUser carrying the viewer's
 * id. The tests poll with TestBackend.await until the page's list adapter reaches the expected
 * count, and only then assert. Several tests recreate the activity, as on rotation, to check that
 * the list reloads. The nearby test sets a static device location, which is cleared after every
 * test.
 */
package com.alnorex.weshare.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.app.AlertDialog;

import com.alnorex.weshare.R;
import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.api.AccountApi;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.LoginSession;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.model.AppMessage;
import com.alnorex.weshare.receiver.Steps;
import com.alnorex.weshare.ui.MainActivity;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/** Search, random and nearby people, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FindPeopleTest {
	/**
	 * As a JUnit rule, TestBackend wraps every test method here, and the static helpers below are
	 * meant to run while it is active.
	 */
	@Rule
	public final TestBackend backend = new TestBackend();

	@After
	public void stopBackend() {
		// LocationClient.setLocation is static and set by the nearby test, so resetting it to null
		// keeps that position from leaking into later tests.
		LocationClient.setLocation(null);
	}

	/** Registers, logs in and names a user through the app's own api; returns the id. */
	public static int user(String name) throws Exception {
		// The three calls are nested because login needs the registration done and naming needs
		// the session id from login. Only the innermost callback fills done, so if any step fails
		// it stays null and the await below never sees it set.
		AtomicReference<Object> done = new AtomicReference<>();
		AccountApi.register(name + "@example.com", "secret1", new ApiCallback<String>() {
			@Override
			public void onSuccess(String salt) {
				AccountApi.loginWithSalt(name + "@example.com", "secret1", new ApiCallback<LoginSession>() {
					@Override
					public void onSuccess(LoginSession session) {
						// The User sent to updateName carries only the display name and the
						// session's id.
						User user = new User();
						user.userName = name;
						user.userId = session.id;
						FriendService.updateName(session.id, user, new ApiCallback<User>() {
							@Override
							public void onSuccess(User u) {
								done.set(session.id);
							}
						});
					}
				});
			}
		});
		// The test thread blocks until the whole callback chain has stored the id.
		TestBackend.await(() -> done.get() != null);
		// The cast to Integer relies on done holding the boxed session.id.
		return (Integer) done.get();
	}

	/**
	 * Builds an explicit intent by package and class name, with the viewer's id under
	 * ExtraKeys.userId for the page under test.
	 */
	static Intent withUser(Class<?> page, int id) {
		return new Intent().setClassName("com.alnorex.weshare", page.getName()).putExtra(ExtraKeys.userId, id);
	}

	/**
	 * The list is looked up inside the given container view, so the R.id.list of the right layout
	 * is found; the cast assumes it is a ListView.
	 */
	static ListView list(android.app.Activity page, int container) {
		return (ListView) page.findViewById(container).findViewById(R.id.list);
	}

	@Test
	public void searchListsMatchesAndShowsTheEmptyViewForNone() throws Exception {
		int me = user("amy");
		user("bobby");
		user("bob");
		// The search page opens as amy, with two other users whose names contain "bob".
		SearchFriend search = Robolectric.buildActivity(SearchFriend.class, withUser(SearchFriend.class, me)).setup().get();
		ListView list = list(search, R.id.contentFragment);
		// The query is fired through the editor's search action, as the keyboard's search key
		// would fire it.
		search.searchInput.setText("bob");
		search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// "bob" matches both "bobby" and "bob" but not "amy", so the count reaches 2 and the empty
		// view must be hidden.
		TestBackend.await(() -> list.getAdapter().getCount() == 2);
		assertEquals(View.GONE, list.getEmptyView().getVisibility());

		// A query that matches no one has to leave 0 rows and show the list's empty view.
		search.searchInput.setText("zed");
		search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		TestBackend.await(() -> list.getAdapter().getCount() == 0);
		assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
	}

	@Test
	public void randomPeopleLeaveOutMyselfAndFriends() throws Exception {
		int me = user("amy");
		user("bob");
		// setup() takes the activity through create, start and resume, so the list starts loading
		// at once.
		ActivityController<RandomFriends> open = Robolectric.buildActivity(RandomFriends.class, withUser(RandomFriends.class, me)).setup();
		for (int turns = 0; turns < 2; turns++) { // the second time turned, with the list that comes back
			// The first pass uses the activity as opened; the second pass rebuilds it with
			// recreate(). Either way only bob may be listed, because amy, the viewer, must not
			// appear.
			ListView list = list(turns == 0 ? open.get() : open.recreate().get(), R.id.contact_list);
			TestBackend.await(() -> list.getAdapter().getCount() == 1);
			assertEquals("bob", ((User) list.getAdapter().getItem(0)).userName);
		}
	}

	@Test
	public void nearbyPeopleAreListedWithTheirDistance() throws Exception {
		int me = user("amy");
		int bob = user("bob");
		AtomicReference<Object> done = new AtomicReference<>();
		// bob reports his own position first, so the backend holds a location for him before amy
		// searches. The returned list only signals that the call is done.
		FriendService.findNearbyUsers(bob, 39.9, 116.4, new ApiCallback<java.util.List<User>>() {
			@Override
			public void onSuccess(java.util.List<User> users) {
				done.set(users);
			}
		});
		TestBackend.await(() -> done.get() != null);
		// amy's device is placed 0.001 degrees of longitude east of bob. The distance text that
		// the page writes into extraInfo is expected to begin with "100".
		LocationClient.setLocation(new BDLocation(39.9, 116.401, 10, "北京"));
		ActivityController<NearbyFriends> open = Robolectric.buildActivity(NearbyFriends.class, withUser(NearbyFriends.class, me)).setup();
		for (int turns = 0; turns < 2; turns++) { // the second time turned, with the list that comes back
			ListView list = list(turns == 0 ? open.get() : open.recreate().get(), R.id.contact_list);
			TestBackend.await(() -> list.getAdapter().getCount() == 1);
			User found = (User) list.getAdapter().getItem(0);
			assertEquals("bob", found.userName);
			// The assertion message is extraInfo itself, so a failure prints the distance text
			// that was actually shown.
			assertTrue(found.extraInfo, found.extraInfo.startsWith("100"));
		}
	}

	@Test
	public void contactsAreEnabledListedBoundAndInvited() throws Exception {
		int me = user("amy");
		int bob = user("bob");
		// bob sends a friend request to the first phone number that the contacts provider below
		// returns; TestBackend.call hands its callback to the lambda.
		TestBackend.call(cb -> FriendService.sendFriendRequest(bob, "13800000001", cb));
		// Signed in, the home brings the user's own record.
		Robolectric.buildActivity(MainActivity.class, withUser(MainActivity.class, me)).setup();
		// The contacts page is opened only after amy's own record can be read through
		// FriendService.getUser.
		TestBackend.await(() -> FriendService.getUser(me) != null);
		// A provider is registered for the contacts authority. Every query returns the same two
		// rows of number and display name, whatever the uri, projection or selection; the write
		// methods do nothing.
		org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new android.content.ContentProvider() {
			public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
				android.database.MatrixCursor rows = new android.database.MatrixCursor(new String[] {Phone.NUMBER, Phone.DISPLAY_NAME});
				rows.addRow(new Object[] {"13800000001", "鲍勃"});
				rows.addRow(new Object[] {"13900000002", "路人"});
				return rows;
			}
			public boolean onCreate() { return true; }
			public String getType(android.net.Uri u) { return null; }
			public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
			public int delete(android.net.Uri u, String s, String[] a) { return 0; }
			public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
		});
		ActivityController<ContactsFriends> open = Robolectric.buildActivity(ContactsFriends.class, withUser(ContactsFriends.class, me)).setup();
		ContactsFriends contacts = open.get();
		// Enabling contacts opens a confirmation dialog, and its positive button must be clicked
		// before any contact rows load.
		contacts.findViewById(R.id.contact_enable_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ListView list = list(contacts, R.id.contact_list);
		// Of the two contact rows only one becomes an entry. It resolves to bob's user id, and its
		// extraInfo is the contact_name string followed by the contact's display name.
		TestBackend.await(() -> list.getAdapter().getCount() == 1);
		assertEquals(bob, ((User) list.getAdapter().getItem(0)).userId);
		assertEquals(contacts.getString(R.string.contact_name) + "鲍勃", ((User) list.getAdapter().getItem(0)).extraInfo);

		// Binding the viewer's own phone: a 7-digit number is refused with the
		// alert_contacts_error toast, and the dialog stays open for another try.
		contacts.findViewById(R.id.contact_friend_bind_phone).performClick();
		AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
		// Queued main-thread work runs before the dialog's input field is looked up.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		EditText phone = (EditText) bind.findViewById(R.id.dialog_edit_input);
		phone.setText("1390000");
		bind.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(contacts.getString(R.string.alert_contacts_error), ShadowToast.getTextOfLatestToast());
		assertTrue(bind.isShowing());
		phone.setText("13900000003");
		bind.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Once the 11-digit number is saved, the bind button is hidden, and the stored record for
		// amy carries that number.
		TestBackend.await(() -> contacts.findViewById(R.id.contact_friend_bind_phone).getVisibility() == View.GONE);
		assertEquals("13900000003", FriendService.getUserByIds(me, me).phoneNumber);

		// Row 0's view is built straight from the adapter to reach its follow button, which opens
		// the invite dialog.
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_follow).performClick();
		AlertDialog invite = ShadowAlertDialog.getLatestAlertDialog();
		// The invite text comes prefilled and ends with the viewer's name; the test replaces it
		// before sending.
		assertEquals("我是amy", ((EditText) invite.findViewById(R.id.message)).getText().toString());
		((EditText) invite.findViewById(R.id.message)).setText("来玩");
		invite.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestBackend.await(() -> contacts.getString(R.string.company_invite_send_success).equals(ShadowToast.getTextOfLatestToast()));
		// Steps.push fetches the messages pushed to bob. The first one must have type 999 and
		// carry the edited invite text as confirm_msg.
		AppMessage request = Steps.push(contacts, bob, 1, 4, 1).get(0);
		assertEquals(999, request.type);
		assertEquals("来玩", request.content.optString("confirm_msg"));
		// Turned, the page lists its contacts in the list that comes back.
		ListView again = list(open.recreate().get(), R.id.contact_list);
		// After recreate(), the rebuilt page has to load the same single contact entry again.
		TestBackend.await(() -> again.getAdapter().getCount() == 1);
		assertEquals(bob, ((User) again.getAdapter().getItem(0)).userId);
	}
}
