/*
 * Checks, under Robolectric and against the TestBackend rule, the main screen's list of the user's
 * own events and its recommended-events page. main() builds and settles MainActivity for a user
 * id, and recommended() switches its drawer to the recommended page. Each test registers users and
 * creates events on the backend first, then polls adapter counts or view text with
 * TestBackend.await before asserting. A test that sets AppConfig.API_PORT to 1 to cut the server
 * off restores the saved port before it retries.
 */
package com.alnorex.weshare.ui.navigator;

import static com.alnorex.weshare.TestBackend.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.alnorex.weshare.R;
import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.receiver.Steps;
import com.alnorex.weshare.ui.event.EventHomeTest;
import com.alnorex.weshare.ui.event.EventMainPage;
import com.alnorex.weshare.constants.AppConfig;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.ui.adapter.EventViewHolder;
import com.alnorex.weshare.ui.MainActivity;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.alnorex.weshare.ui.event.EventJobsTest.event;

/** My events (drawer 0) and recommended events with posters (drawer 3) in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class EventPagesTest {
	/**
	 * A fresh backend per test; server.seed fills in data that no client call creates, such as
	 * posters.
	 */
	@Rule
	public final TestBackend backend = new TestBackend();

	/**
	 * After setup the main looper is run for two seconds of clock time, so delayed posts from
	 * startup have run before callers look up fragments.
	 */
	static MainActivity main(int uid) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra(ExtraKeys.userId, uid)).setup().get();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		return main;
	}

	@Test
	public void myEventsListsTheEventsIAmIn() throws Exception {
		int uid = register("mel@example.com");
		int bob = register("bob@example.com");
		// event() from EventJobsTest creates an event owned by the second user; the invite and
		// accept below make the first user a member of it.
		Event joined = event(bob, "合唱");
		EventHomeTest.invite(bob, joined.eventId, uid);
		TestBackend.<Event>call(cb -> EventService.acceptEvent(uid, joined, cb));
		Thread.sleep(1000); // joined a second before the 10 made, it comes last, on page 2
		for (int i = 0; i < 10; i++) {
			event(uid, "早茶" + i);
		}
		new Delete().from(Event.class).execute(); // nothing cached: the list comes through 8 and 7
		MainActivity main = main(uid);
		EventListFragment list = (EventListFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
		// The count and the end of refreshing are awaited together, so the load-more call below
		// starts only after the first page of 10 has finished loading.
		TestBackend.await(() -> list.eventAdapter.getCount() == 10 && !list.refreshHelper2.isRefreshing);
		// Reaching the last item asks for the next page, which holds only the joined event: 10 + 1
		// = 11, at index 10.
		list.refreshHelper2.onLastItemVisible();
		TestBackend.await(() -> list.eventAdapter.getCount() == 11 && !list.refreshHelper2.isRefreshing);
		assertEquals(joined.eventId, list.eventAdapter.items.get(10).event.eventId);
		// Passing a null convert view makes the adapter build a fresh row, and clicking that row
		// starts the event's page.
		list.eventAdapter.getView(10, null, new ListView(main)).performClick();
		Intent home = shadowOf(main).getNextStartedActivity();
		// Class name and event id are joined into one string, so a single assert checks both.
		assertEquals(EventMainPage.class.getName() + joined.eventId, home.getComponent().getClassName() + home.getIntExtra(ExtraKeys.eventId, 0));
		// Pulling down reloads from the first page, so the count falls back from 11 to 10.
		list.refreshHelper2.onPullDownToRefresh(null);
		TestBackend.await(() -> list.eventAdapter.getCount() == 10);
		list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_type_hot));
		// Choosing Hot stores 4 under event_type in the user_pref preferences.
		assertEquals(4, main.getSharedPreferences("user_pref", 0).getInt("event_type", -1));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// Hot sorts by start time; cached events starting with the last of the page stay: all 11 share it.
		TestBackend.await(() -> list.eventAdapter.getCount() == 11);
	}

	/**
	 * Selects drawer item 3 and idles the looper once, so the fragment transaction has committed
	 * before the container fragment is read.
	 */
	static RecommendedEventsFragment recommended(MainActivity main) {
		((NavigationDrawer) main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer)).selectItem(3, true);
		ShadowLooper.idleMainLooper();
		return (RecommendedEventsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	@Test
	public void recommendedShowsPostersAndOthersOpenEvents() throws Exception {
		// Seeds two posters with indexes 1 and 2; the banner pages further down come from these
		// two.
		backend.server.seed(new JsonParser().parse("{posters:[{index:1,image_url:'http://127.0.0.1:1/a.jpg',extra:'{}'},"
				+ "{index:2,image_url:'http://127.0.0.1:1/b.jpg',extra:'{}'}]}").getAsJsonObject());
		Event open = event(register("ola@example.com"), "市集");
		RecommendedEventsFragment page = recommended(main(register("rob@example.com")));
		// Waits for both posters and for the one open event created by another user.
		TestBackend.await(() -> page.posters.size() == 2 && page.listAdapter.events.size() == 1);
		assertEquals(open.eventId, page.listAdapter.events.get(0).eventId);
		// The first event (the add layout) shows its banner and footer, and the footer opens it.
		ShadowLooper.idleMainLooper();
		// Adapter position 1 holds the first event row.
		EventViewHolder first = (EventViewHolder) ((RecyclerView) page.getView().findViewById(android.R.id.list)).findViewHolderForAdapterPosition(1);
		assertTrue(first.bannerView.isShown() && first.footerView.isShown());
		first.footerView.performClick();
		assertEquals(open.eventId, shadowOf(page.getActivity()).getNextStartedActivity().getIntExtra(ExtraKeys.eventId, 0));
		// Two posters give four banner pages, so the adapter carries two pages beyond the posters,
		// one of them the mirror page the loop below watches.
		assertEquals(4, page.bannerAdapter.getCount());
		// The posters turn every 2.5 s; from the mirror page after the last one the banner jumps back to the first.
		StringBuilder pages = new StringBuilder("-");
		// 120 steps of 100 ms is 12 s, almost five 2.5 s turns. Only changes of page are appended,
		// so the run reads like "-1231…".
		for (int i = 0; i < 120; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			char item = (char) ('0' + page.bannerPager.getCurrentItem());
			if (pages.charAt(pages.length() - 1) != item) pages.append(item);
		}
		// "1231" shows pages 1, 2 and 3 in turn, then a return to 1 rather than a move on to a
		// fourth page.
		assertTrue(pages.toString(), pages.toString().contains("1231"));
	}

	@Test
	public void recommendedFooterRetriesAfterAnError() throws Exception {
		event(register("ola@example.com"), "市集");
		MainActivity main = main(register("rob@example.com"));
		// The real port is saved so it can be restored before the retry; port 1 makes the first
		// load fail.
		int port = AppConfig.API_PORT;
		AppConfig.API_PORT = 1; // the server is down
		RecommendedEventsFragment page = recommended(main);
		TextView footer = page.getView().findViewById(R.id.loading_text);
		TestBackend.await(() -> main.getString(R.string.load_more_error).equals(footer.getText().toString()));
		AppConfig.API_PORT = port;
		((View) footer.getParent()).performClick();
		TestBackend.await(() -> page.listAdapter.events.size() == 1);
		assertEquals(main.getString(R.string.no_more_events), footer.getText().toString());
	}
}
