/*
 * Covers what CreateEvent and EditEvent hand off to: the map location picker, banner selection
 * with a built-in or gallery image, the friend invite list, and the single-field editors for time,
 * location, description and visibility. The fields are shared between helpers. create registers a
 * user and opens CreateEvent from MainActivity; save delivers the result back to that same
 * activity with that same intent; launched registers a user and seeds an event. stored and
 * editBanner read uid, so create or launched must run first in each test. Each child activity is
 * built by hand from the intent its parent started, and its result is delivered back with
 * receiveResult.
 */
package com.alnorex.weshare.ui.event;

import static com.alnorex.weshare.TestBackend.register;
import static com.alnorex.weshare.ui.event.EventHomeTest.fetch;
import static com.alnorex.weshare.ui.event.EventHomeTest.open;
import static com.alnorex.weshare.ui.event.EventJobsTest.fill;
import static com.alnorex.weshare.ui.event.EventJobsTest.myEvents;
import static com.alnorex.weshare.ui.event.EventJobsTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.activeandroid.query.Select;
import com.alnorex.mediapicker.library.model.MediaExtras;
import com.alnorex.weshare.R;
import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.bdmap.OverlayMap;
import com.alnorex.weshare.constants.AppConfig;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.AppMessage;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.MainActivity;
import com.alnorex.weshare.ui.common.UserListFragment;
import com.alnorex.weshare.ui.navigator.EventListFragment;
import com.alnorex.weshare.util.messaging.MessageSyncManager;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/** Map location, banners, invitees while creating, and the event field editors. */
@RunWith(RobolectricTestRunner.class)
public class EventPickersTest {
	@Rule
	public final TestBackend backend = new TestBackend();
	/**
	 * Set by create and used by save; open is the intent MainActivity started CreateEvent for
	 * result with.
	 */
	private MainActivity main;
	private Intent open;
	/**
	 * Set by create or launched; stored, save and editBanner read it.
	 */
	private int uid;

	CreateEvent create(String email) throws Exception {
		uid = register(email);
		main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(ExtraKeys.userId, uid)).setup().get();
		((EventListFragment) main.getSupportFragmentManager().findFragmentById(R.id.container))
				.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add_event));
		// Taken as a for-result start so save can hand this same intent to receiveResult.
		open = shadowOf(main).getNextStartedActivityForResult().intent;
		return fill(open, "聚餐");
	}

	/** Saves; My events sends 6. Returns the new event's id. */
	int save(CreateEvent create) throws Exception {
		// Waits until the server lists exactly one event for the user, so this helper fits only a
		// user with no other events.
		create.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_save_event));
		shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(create).getResultIntent());
		TestBackend.await(() -> myEvents(uid).size() == 1);
		return myEvents(uid).get(0);
	}

	Event launched(String email) throws Exception {
		uid = register(email);
		Event e = EventJobsTest.event(uid, "活动");
		TestBackend.await(() -> EventService.findEvent(uid, e.eventId) != null);
		return e;
	}

	/**
	 * Wraps fetch's checked exception so stored can be used inside await lambdas.
	 */
	Event stored(int eventId) {
		try {
			return fetch(uid, eventId);
		} catch (Exception x) {
			throw new AssertionError(x);
		}
	}

	/** Picks built-in banner at position, or a custom image (-1), in SelectEventBanner. */
	static void banner(Activity from, int position) throws Exception {
		// Row 0 of the list holds the custom-image control, so built-in position p is row p + 1;
		// in the edit test, position 1 ends as banner code 2. For a custom image it writes three
		// bytes to the page's own bannerPath and returns that path as the gallery selection, so
		// the file exists without a real gallery.
		Intent open = shadowOf(from).getNextStartedActivityForResult().intent;
		SelectEventBanner select = Robolectric.buildActivity(SelectEventBanner.class, open).setup().get();
		ListView list = (ListView) select.findViewById(R.id.list);
		if (position < 0) {
			list.getChildAt(0).findViewById(R.id.useCustomPlacard).performClick();
			Intent picker = shadowOf(select).getNextStartedActivityForResult().intent;
			try (FileOutputStream out = new FileOutputStream(select.bannerPath)) {
				out.write(new byte[] {1, 2, 3});
			}
			shadowOf(select).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
					MediaExtras.EXTRA_SELECTED_PATHS, new ArrayList<>(Arrays.asList(select.bannerPath))));
		} else {
			list.getChildAt(position + 1).performClick();
			select.onOptionsItemSelected(new RoboMenuItem(R.id.menu_choose));
		}
		// Delivers the banner page's result to the page that opened it, which applies the choice
		// there.
		shadowOf(from).receiveResult(open, Activity.RESULT_OK, shadowOf(select).getResultIntent());
	}

	/**
	 * The primary icon opens OverlayMap. A long press, then the finish action, copies the pressed
	 * point and the located address into CreateEvent. The location client gets its fix before the
	 * map is built.
	 */
	@Test
	public void longPressOnTheMapFillsCreateEventsLocation() {
		CreateEvent create = fill(new Intent().putExtra(ExtraKeys.userId, 4), "看海");
		create.primaryIcon.performClick();
		LocationClient.setLocation(new BDLocation(30.26, 120.16, 10, "杭州市西湖区"));
		OverlayMap map = Robolectric.buildActivity(OverlayMap.class, shadowOf(create).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		// The listener is read from the map's longClickListener field by reflection and invoked
		// directly in place of a real press.
		BaiduMap.OnMapLongClickListener press = ReflectionHelpers.getField(((MapView) map.findViewById(R.id.bmapView)).getMap(), "longClickListener");
		press.onMapLongClick(new LatLng(30.3, 120.2));
		ShadowLooper.idleMainLooper();
		map.onOptionsItemSelected(new RoboMenuItem(R.id.action_finish));
		ShadowLooper.idleMainLooper();
		assertEquals("杭州市西湖区", create.locationInput.getText().toString());
		assertEquals(30.3, create.myLocation.latitude, 0);
		assertEquals(120.2, create.myLocation.longitude, 0);
		// Locating where no address is found says that it failed.
		LocationClient.setLocation(new BDLocation(30.26, 120.16, 10, null));
		create.secondaryIcon.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(create.getString(R.string.hint_locate_failed), create.locationInput.getHint().toString());
	}

	/**
	 * The custom image stays at create.bannerPath through a cancelled second gallery pick. After
	 * saving, the server's banner code becomes 0 and the image is served from the content port.
	 */
	@Test
	public void customBannerIsUploadedAfterCreateThenSetWithCode0() throws Exception {
		CreateEvent create = create("ann@example.com");
		create.findViewById(R.id.create_event_banner_layer).performClick();
		banner(create, -1);
		// Opened again, a gallery pick that is cancelled keeps the chosen image.
		create.findViewById(R.id.create_event_banner_layer).performClick();
		SelectEventBanner select = Robolectric.buildActivity(SelectEventBanner.class,
				shadowOf(create).getNextStartedActivityForResult().intent).setup().get();
		((ListView) select.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.useCustomPlacard).performClick();
		// RESULT_CANCELED with a null intent is how the cancelled gallery pick is delivered.
		shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(new java.io.File(create.bannerPath).exists());
		int eventId = save(create);
		TestBackend.await(() -> stored(eventId).bannerCode == 0);
		// The picked image is stored as the banner JPEG (0xFF first) under banner/<event_id>.jpg.
		assertEquals(0xFF, new java.net.URL("http://127.0.0.1:" + AppConfig.CONTENT_PORT
				+ "/o/banner/" + eventId + ".jpg").openStream().read());
	}

	/**
	 * Code 3 must come back as 3 and code 0 as -1; 99 is the default, so a missing extra fails
	 * both checks.
	 */
	@Test
	public void bannerPickerKeepsTheCurrentBuiltInButNotACustomOne() {
		for (int code : new int[] {3, 0}) {
			SelectEventBanner select = Robolectric.buildActivity(SelectEventBanner.class,
					new Intent().putExtra(ExtraKeys.code, code)).setup().get();
			select.onOptionsItemSelected(new RoboMenuItem(R.id.menu_choose));
			assertEquals(code == 0 ? -1 : code, shadowOf(select).getResultIntent().getIntExtra(ExtraKeys.code, 99));
		}
	}

	/**
	 * Waits for the event to load before clicking the picture row, which leaves a for-result
	 * intent for banner or the caller to read.
	 */
	EditEvent editBanner(Event e) throws Exception {
		EditEvent edit = open(EditEvent.class, uid, e.eventId);
		TestBackend.await(() -> edit.event != null);
		edit.findViewById(R.id.edit_event_picture_layout).performClick();
		return edit;
	}

	@Test
	public void editEventChangesToABuiltInBannerAndMovesItsTime() throws Exception {
		Event e = launched("ben@example.com");
		String before = stored(e.eventId).updateTime;
		Thread.sleep(1000);
		banner(editBanner(e), 1);
		TestBackend.await(() -> stored(e.eventId).bannerCode == 2);
		assertNotEquals(before, stored(e.eventId).updateTime);
		banner(editBanner(e), -1); // a gallery image: PUT, then 56 with code 0
		TestBackend.await(() -> stored(e.eventId).bannerCode == 0);
	}

	@Test
	public void aBannerThatCannotBeUploadedShowsTheFailureAndKeepsTheCode() throws Exception {
		Event e = launched("hal@example.com");
		EditEvent edit = editBanner(e);
		// Result code 0 with a path to no file: the page toasts update_failure, and the stored
		// code stays the 3 the seeding helper set.
		shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra(ExtraKeys.code, 0).putExtra(ExtraKeys.filePath, "/no/such.jpg"));
		TestBackend.await(() -> edit.getString(R.string.update_failure).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, stored(e.eventId).bannerCode);
	}

	/**
	 * Registers a user and saves it locally as a friend of me under the given name; the invite
	 * test below expects both such friends in InviteFriend's list.
	 */
	static int friend(int me, String email, String name) throws Exception {
		User user = new User();
		user.myId = me;
		user.userId = register(email);
		user.userName = name;
		user.setFriend(true);
		FriendService.saveUser(user);
		return user.userId;
	}

	/**
	 * Item 0 of the image grid opens InviteFriend, where select all and invite return both ids.
	 * CreateEvent keeps the ids in selectedIds and the names in photoAdapter. After save, each
	 * friend's messages are requested, and the test waits for a stored AppMessage of type 997 for
	 * that friend.
	 */
	@Test
	public void friendsInvitedWhileCreatingAreSentAndEachGets997() throws Exception {
		CreateEvent create = create("amy@example.com");
		int[] friends = {friend(uid, "bob@example.com", "鲍勃"), friend(uid, "cy@example.com", "西西")};
		create.imageGrid.performItemClick(null, 0, 0);
		Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
		InviteFriend invite = Robolectric.buildActivity(InviteFriend.class, pick).setup().get();
		UserListFragment list = (UserListFragment) invite.getSupportFragmentManager().findFragmentById(R.id.container);
		TestBackend.await(() -> list.adapter.getCount() == 2);
		list.onOptionsItemSelected(new RoboMenuItem(R.id.action_select_all));
		invite.onOptionsItemSelected(new RoboMenuItem(R.id.menu_invite));
		shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(invite).getResultIntent());
		assertEquals(new HashSet<>(Arrays.asList(friends[0], friends[1])), new HashSet<>(create.selectedIds));
		assertEquals(new HashSet<>(Arrays.asList("鲍勃", "西西")), new HashSet<>(create.photoAdapter.names));
		save(create);
		for (int friend : friends) {
			// Messages are requested per friend, and the local table is then polled by that
			// friend's my_id.
			MessageSyncManager.getInstance(RuntimeEnvironment.getApplication()).requestMessages(friend, 1, 1);
			TestBackend.await(() -> new Select().from(AppMessage.class).where("my_id=? AND type=997", friend).exists());
		}
	}

	/** EditEvent is back in front (its start guard reset) before each row. */
	static <T extends Activity> T editor(ActivityController<EditEvent> edit, int row, Class<T> page) {
		edit.pause().resume().get().findViewById(row).performClick();
		// The editor is built from the intent the row click started, so it gets whatever extras
		// EditEvent put on it.
		return Robolectric.buildActivity(page, shadowOf(edit.get()).getNextStartedActivity()).setup().get();
	}

	/**
	 * Confirms through the menu and waits until the page is finishing.
	 */
	static void confirm(Activity page) throws Exception {
		page.onOptionsItemSelected(new RoboMenuItem(R.id.action_confirm));
		TestBackend.await(page::isFinishing);
	}

	/**
	 * Each editor opens in turn from the same EditEvent controller. The times come back with
	 * seconds added, spinner position 1 stores visibility type 1, and the update time moves.
	 */
	@Test
	public void editEventSendsTimeLocationDescriptionAndType() throws Exception {
		Event e = launched("fay@example.com");
		String before = stored(e.eventId).updateTime;
		Thread.sleep(1000);
		ActivityController<EditEvent> edit = Robolectric.buildActivity(EditEvent.class, new Intent()
				.putExtra(ExtraKeys.userId, uid).putExtra(ExtraKeys.eventId, e.eventId)).setup();
		ChangeEventTime time = editor(edit, R.id.edit_event_time_layout, ChangeEventTime.class);
		pick(time.startInput, 21, 9);
		pick(time.endInput, 21, 11);
		confirm(time);
		ChangeEventLocation location = editor(edit, R.id.edit_event_location_layout, ChangeEventLocation.class);
		location.editText.setText("灵隐寺");
		confirm(location);
		ChangeEventDescription description = editor(edit, R.id.edit_event_remark_layout, ChangeEventDescription.class);
		description.editText.setText("带水");
		confirm(description);
		ChangeEventType type = editor(edit, R.id.edit_event_visibility_layout, ChangeEventType.class);
		((Spinner) type.findViewById(R.id.visibility_spinner)).setSelection(1);
		confirm(type);
		Event after = stored(e.eventId);
		assertEquals(Arrays.asList("2026-12-21 09:00:00", "2026-12-21 11:00:00", "灵隐寺", "带水", 1),
				Arrays.asList(after.startTime, after.endTime, after.location, after.description, after.visibilityType));
		assertNotEquals(before, after.updateTime);
	}

	/**
	 * The seeded event starts on day 20 at 10:00. An end on day 19 is refused and an end on day 22
	 * is accepted. A start on day 23, after that end, is then refused, so the fields keep the day
	 * 20 start and the day 22 end.
	 */
	@Test
	public void timeEditorRefusesAnEndBeforeTheStart() throws Exception {
		Event e = launched("gil@example.com");
		ChangeEventTime time = open(ChangeEventTime.class, uid, e.eventId);
		pick(time.endInput, 19, 10);
		assertEquals(time.getString(R.string.hint_invalid_event_time), ShadowToast.getTextOfLatestToast());
		pick(time.endInput, 22, 10);
		// Cleared so the next assertion can only be met by a toast from the start pick.
		ShadowToast.reset();
		pick(time.startInput, 23, 10);
		assertEquals(time.getString(R.string.hint_invalid_event_time), ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("2026-12-20 10:00", "2026-12-22 10:00"),
				Arrays.asList(time.startInput.getText().toString(), time.endInput.getText().toString()));
	}
}
