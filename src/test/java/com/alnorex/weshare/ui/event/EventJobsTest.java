/*
 * Exercises the pages that create, list, search, rank, edit and show events. The server is seeded
 * through EventService, and activities are driven with Robolectric menu items, picker dialogs and
 * hand-delivered activity results. Helpers build events directly (event), read a user's event ids
 * (myEvents), fill CreateEvent's text fields (fill, type) and set a day and hour through the two
 * picker dialogs (pick); EventPickersTest reuses several of them. List pages are checked fresh and
 * again after recreate, so the list the page gets back on recreation is covered too.
 */
package com.alnorex.weshare.ui.event;

import static com.alnorex.weshare.TestBackend.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alnorex.weshare.R;
import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.ui.MainActivity;
import com.alnorex.weshare.ui.navigator.EventListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Creating, listing, searching and editing events against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EventJobsTest {
	@Rule
	public final TestBackend backend = new TestBackend();

	/**
	 * Turns await's InterruptedException into an AssertionError so the helper can be called inside
	 * the lambdas passed to await, as EventPickersTest's save does. The ids come back in the
	 * server's order, and callers read element 0 as the newest event.
	 */
	static List<Integer> myEvents(int uid) {
		Object[] ids = {null};
		EventService.fetchEventIds(uid, 0, new ApiCallback<List<Integer>>() {
			@Override public void onSuccess(List<Integer> list) {
				ids[0] = list;
			}
		});
		try {
			TestBackend.await(() -> ids[0] != null);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		// Unchecked cast of the list the callback stored in the Object slot.
		return (List<Integer>) ids[0];
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Builds CreateEvent with the given intent and types subject, location and description. Start
	 * and end times are not touched here.
	 */
	static CreateEvent fill(Intent intent, String subject) {
		CreateEvent create = Robolectric.buildActivity(CreateEvent.class, intent).setup().get();
		type(create, R.id.create_event_subject_input, subject);
		type(create, R.id.create_event_location_input, "西湖");
		type(create, R.id.create_event_description_input, "带伞");
		return create;
	}

	/**
	 * Adding from the My events fragment must start CreateEvent. Its saved result, handed back to
	 * MainActivity, must lead the fragment's list. MainActivity must then start a page whose
	 * eventId extra equals the first id the server lists for the user.
	 */
	@Test
	public void createEventFromMyEventsSendsItAndListsIt() throws Exception {
		int uid = register("amy@example.com");
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra(ExtraKeys.userId, uid)).setup().get();
		EventListFragment list = (EventListFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
		list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add_event));
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(CreateEvent.class.getName(), open.getComponent().getClassName());
		CreateEvent create = fill(open, "爬山");
		create.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_save_event));
		assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
		shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(create).getResultIntent());
		// The ListView's adapter is a WrapperListAdapter, so the EventAdapter2 inside is unwrapped
		// before its first item is read.
		android.widget.ListView shown = ((com.alnorex.weshare.widget.PullToRefreshListView) list.getView().findViewById(R.id.list)).getRefreshableView();
		assertEquals("爬山", ((com.alnorex.weshare.ui.adapter.EventAdapter2) ((android.widget.WrapperListAdapter) shown.getAdapter()).getWrappedAdapter()).items.get(0).event.subject);
		TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null); // the new event's page
		assertEquals(myEvents(uid).get(0).intValue(), shadowOf(main).getNextStartedActivity().getIntExtra(ExtraKeys.eventId, 0));
	}

	public static Event event(int uid, String subject) throws Exception {
		return event(uid, subject, 999.999999);
	}

	/**
	 * Saves an event with visibility 2, banner code 3, an empty member list and the given value
	 * for both coordinates. The callback is empty, so the wait watches eventId on the very object
	 * passed in, and that object is returned once its id is positive.
	 */
	static Event event(int uid, String subject, double latitude) throws Exception {
		Event e = new Event();
		e.latitude = e.longitude = latitude;
		e.subject = subject;
		e.startTime = e.endTime = "2026-12-20 10:00:00";
		e.location = "西湖";
		e.description = "";
		e.visibilityType = 2;
		e.bannerCode = 3;
		e.setMemberIds(new ArrayList<>());
		EventService.updateEvent(uid, e, new ApiCallback<Event>());
		TestBackend.await(() -> e.eventId > 0);
		return e;
	}

	/**
	 * Clicks the field, sets the date dialog to the coded year and month and the given day,
	 * confirms, then sets the time dialog that follows to hour:00 and confirms. Idling after the
	 * first confirm lets the time dialog appear before getLatestDialog fetches it; idling after
	 * the second lets the field text update before the caller reads it.
	 */
	static void pick(View field, int day, int hour) {
		field.performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(2026, 11, day);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(hour, 0);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * A subject of one space counts as missing. An end a day before the start is refused with
	 * invalid_time and its field cleared, and saving toasts the missing-subject hint and sets no
	 * result intent.
	 */
	@Test
	public void createEventMistakesShowHintsAndSendNothing() {
		// The user id is never registered; nothing is sent because saving is refused.
		CreateEvent create = fill(new Intent().putExtra(ExtraKeys.userId, 3), " ");
		pick(create.startTimeInput, 20, 10);
		assertEquals("2026-12-20 10:00", create.startTimeInput.getText().toString());
		pick(create.endTimeInput, 19, 10);
		assertEquals(create.getString(R.string.invalid_time), ShadowToast.getTextOfLatestToast());
		assertEquals("", create.endTimeInput.getText().toString());
		create.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_save_event));
		assertEquals(create.getString(R.string.create_event_hint_mission_subject), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(create).getResultIntent());
	}

	/**
	 * With two events, a query matching one subject lists one row, and a query matching none shows
	 * the fragment's android empty view with zero rows.
	 */
	@Test
	public void searchListsMatchesAndShowsEmptyViewOtherwise() throws Exception {
		int uid = register("sam@example.com");
		event(uid, "春游");
		event(uid, "夜跑");
		ActivityController<SearchEvent> open = Robolectric.buildActivity(SearchEvent.class,
				new Intent().putExtra(ExtraKeys.userId, uid)).setup();
		SearchEvent search = open.get();
		// onContentSet is called for the list fragment; after recreate it is called again on the
		// new instance, because the old fragment belongs to the destroyed one.
		com.alnorex.weshare.ui.common.EventListFragment list = search.onContentSet();
		search.searchBox.setText("春");
		search.searchBox.onEditorAction(3);
		TestBackend.await(() -> list.adapter.getCount() == 1);
		search.searchBox.setText("秋");
		search.searchBox.onEditorAction(3);
		View empty = list.getView().findViewById(android.R.id.empty);
		TestBackend.await(() -> empty.isShown());
		assertEquals(0, list.adapter.getCount());
		// Turned, the page searches in the list that comes back with it.
		SearchEvent turned = open.recreate().get();
		com.alnorex.weshare.ui.common.EventListFragment again = turned.onContentSet();
		turned.searchBox.setText("夜");
		turned.searchBox.onEditorAction(3);
		TestBackend.await(() -> again.adapter.getCount() == 1);
	}

	@Test
	public void hotEventsComeInTheServersOrder() throws Exception {
		int uid = register("hal@example.com");
		Event quiet = event(uid, "读书");
		Event hot = event(uid, "音乐节");
		// The event must be findable before leaveEvent. The test then waits until the server
		// reports viewCount 1 for it and expects that event listed ahead of the other.
		TestBackend.await(() -> EventService.findEvent(uid, hot.eventId) != null);
		EventService.leaveEvent(uid, hot.eventId);
		TestBackend.await(() -> EventService.findEvent(uid, hot.eventId).viewCount == 1);
		ActivityController<HotEvents> open = Robolectric.buildActivity(HotEvents.class,
				new Intent().putExtra(ExtraKeys.userId, uid)).setup();
		for (int turns = 0; turns < 2; turns++) { // the second time turned, with the list that comes back
			HotEvents page = turns == 0 ? open.get() : open.recreate().get();
			com.alnorex.weshare.ui.common.EventListFragment list = (com.alnorex.weshare.ui.common.EventListFragment)
					page.getSupportFragmentManager().findFragmentById(R.id.container);
			// Advances the main looper clock by one second so work the page posted with a delay
			// runs before the wait.
			ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
			TestBackend.await(() -> list.adapter.getCount() == 2);
			assertEquals(hot.eventId, list.adapter.items.get(0).event.eventId);
			assertEquals(quiet.eventId, list.adapter.items.get(1).event.eventId);
		}
	}

	/**
	 * Clicking the text row starts ChangeEventSubject. Confirming a new subject finishes that page
	 * and changes the subject the server returns.
	 */
	@Test
	public void editSubjectSendsItAndFinishes() throws Exception {
		int uid = register("eve@example.com");
		Event e = event(uid, "旧题");
		TestBackend.await(() -> EventService.findEvent(uid, e.eventId) != null);
		EditEvent edit = Robolectric.buildActivity(EditEvent.class, new Intent()
				.putExtra(ExtraKeys.userId, uid).putExtra(ExtraKeys.eventId, e.eventId)).setup().get();
		edit.findViewById(R.id.edit_event_text_layout).performClick();
		Intent open = shadowOf(edit).getNextStartedActivity();
		ChangeEventSubject change = Robolectric.buildActivity(ChangeEventSubject.class, open).setup().get();
		change.editText.setText("新题");
		change.onOptionsItemSelected(new RoboMenuItem(R.id.action_confirm));
		TestBackend.await(change::isFinishing);
		assertEquals("新题", EventHomeTest.fetch(uid, e.eventId).subject);
	}

	/**
	 * Back with typed text shows a dialog whose positive button keeps the draft, and a new
	 * CreateEvent with the same intent restores the subject. Saving then yields times with seconds
	 * added: each picked hour 10, minute 0 comes back as 10:00:00 on its day.
	 */
	@Test
	public void leavingWithTextSavesTheDraftForNextTime() {
		Intent intent = new Intent().putExtra(ExtraKeys.userId, 5);
		org.robolectric.android.controller.ActivityController<CreateEvent> first = Robolectric.buildActivity(CreateEvent.class, intent).setup();
		type(first.get(), R.id.create_event_subject_input, "草稿");
		pick(first.get().startTimeInput, 20, 10);
		pick(first.get().endTimeInput, 21, 10);
		first.get().onBackPressed();
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The first instance is torn down before the second is built, so the restored text cannot
		// come from a live first instance.
		first.pause().stop().destroy();
		CreateEvent again = Robolectric.buildActivity(CreateEvent.class, intent).setup().get();
		assertEquals("草稿", ((EditText) again.findViewById(R.id.create_event_subject_input)).getText().toString());
		again.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_save_event));
		Event made = shadowOf(again).getResultIntent().getParcelableExtra(ExtraKeys.result);
		assertEquals("2026-12-20 10:00:00 2026-12-21 10:00:00", made.startTime + " " + made.endTime);
	}

	/**
	 * The location client gets its fix before the page starts. Only two of the three events are
	 * expected in the list, with the event at 30.25 first.
	 */
	@Test
	public void nearbyEventsAreAskedForAtTheStandInsLocation() throws Exception {
		int uid = register("ned@example.com");
		Event near = event(uid, "近处", 30.25);
		event(uid, "远处", 1.0); // nearer (0, 0) than 近处: only the stand-in's point puts 近处 first
		event(uid, "无处");
		com.baidu.location.LocationClient.setLocation(new com.baidu.location.BDLocation(30.26, 30.26, 10, "杭州"));
		ActivityController<NearbyEvents> open = Robolectric.buildActivity(NearbyEvents.class,
				new Intent().putExtra(ExtraKeys.userId, uid)).setup();
		for (int turns = 0; turns < 2; turns++) { // the second time turned, with the list that comes back
			NearbyEvents page = turns == 0 ? open.get() : open.recreate().get();
			ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
			com.alnorex.weshare.ui.common.EventListFragment list = NearbyEvents.getListFragment(page);
			TestBackend.await(() -> list != null && list.adapter.getCount() == 2);
			assertEquals(near.eventId, list.adapter.items.get(0).event.eventId);
		}
	}

	/**
	 * The details page must show the location stored with the event.
	 */
	@Test
	public void eventDetailsShowTheStoredEvent() throws Exception {
		int uid = register("dee@example.com");
		Event e = event(uid, "细节");
		TestBackend.await(() -> EventService.findEvent(uid, e.eventId) != null);
		EventInfoDetail page = Robolectric.buildActivity(EventInfoDetail.class, new Intent()
				.putExtra(ExtraKeys.userId, uid).putExtra(ExtraKeys.eventId, e.eventId)).setup().get();
		assertEquals("西湖", ((android.widget.TextView) page.findViewById(R.id.event_detail_address_info)).getText().toString());
	}
}
