/*
 * Builds real server state through the backend and helpers from other tests (users, an event,
 * comments, likes). Steps.push then delivers a push, and AppDynamicStore.countUnread is polled
 * until the items are stored. NewDynamicsPage shows them in two tabs, reached through
 * showProgressDialog(index), and HistoryDynamicsPage shows items once read. tap builds and clicks
 * a row so the tests can check which activity starts.
 */
package com.alnorex.weshare.ui.dynamics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.api.AppDynamicStore;
import com.alnorex.weshare.api.CommentManager;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.Photo;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.model.Video;
import com.alnorex.weshare.api.PhotoRepository;
import com.alnorex.weshare.api.VideoRepository;
import com.alnorex.weshare.ui.photo.PhotoGallery;
import com.alnorex.weshare.ui.photo.PhotoJobsTest;
import com.alnorex.weshare.ui.video.VideoMainPage;
import com.alnorex.weshare.receiver.Steps;
import com.alnorex.weshare.ui.event.EventHomeTest;
import com.alnorex.weshare.ui.event.EventMainPage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The activity feed: items pushed by 61 in NewDynamicsPage's 2 tabs, and read replies in HistoryDynamicsPage. */
@RunWith(RobolectricTestRunner.class)
public class NewDynamicsPageTest {
	@Rule
	public final TestBackend backend = new TestBackend();

	/**
	 * Builds the row view from the tab's own adapter, with the tab's list as parent, and clicks
	 * it; the view is returned so callers can inspect or click its children.
	 */
	private static View tap(DynamicsListFragment tab, int row) {
		View view = tab.adapter.getView(row, null, (ListView) tab.getView().findViewById(R.id.list_view_dynamics));
		view.performClick();
		return view;
	}

	/** bob replies to amy's comment on her event: she gets an event item (993) and a reply item (988). */
	@Test
	public void pushedItemsShowInTheirTabsOpenTheirEventAndGoToHistoryOnceRead() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		int amy = TestBackend.register("amy@example.com");
		int bob = TestBackend.register("bob@example.com");
		Event event = EventHomeTest.launch(amy, 2);
		Comment root = EventHomeTest.comment(amy, event.eventId, 0, "谁来");
		// The reply's master is the root comment's id, so it sits under the root.
		EventHomeTest.comment(bob, event.eventId, root.getCommentIdByType(), "我来");
		// One push: the app's acknowledgement of the first message is answered with the second (op 2).
		Steps.push(app, amy, 1, 993, 0);
		// Waits until both pushed items are stored as unread before any page reads them.
		TestBackend.await(() -> AppDynamicStore.countUnread(amy) == 2);

		// Inline AsyncTask work lets the tabs load their lists during setup and idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		NewDynamicsPage page = Robolectric.buildActivity(NewDynamicsPage.class, new Intent().putExtra(ExtraKeys.userId, amy)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Tab 0 holds the event item and tab 1 the reply item.
		assertEquals(event.subject, page.showProgressDialog(0).adapter.dynamics.get(0).event.subject);
		DynamicsListFragment replies = page.showProgressDialog(1);
		assertEquals(bob, replies.adapter.dynamics.get(0).userId);
		// The row tap comes first and the avatar click second.
		View reply = tap(replies, 0);
		assertEquals("谁来", ((TextView) reply.findViewById(R.id.content)).getText().toString()); // the text replied to
		reply.findViewById(R.id.dynamic_avatar).performClick();
		// The avatar's start is read first and the row tap's EventMainPage start second.
		assertEquals(bob, shadowOf(page).getNextStartedActivity().getIntExtra(ExtraKeys.friendId, -1));
		Intent started = shadowOf(page).getNextStartedActivity();
		assertEquals(EventMainPage.class.getName(), started.getComponent().getClassName());
		assertEquals(event.eventId, started.getIntExtra(ExtraKeys.eventId, -1));
		// Opening the reply item marks it read, leaving only the event item unread.
		assertEquals(1, AppDynamicStore.countUnread(amy));

		// The controller is kept so the second turn can recreate the same activity.
		ActivityController<HistoryDynamicsPage> open = Robolectric.buildActivity(HistoryDynamicsPage.class, new Intent().putExtra(ExtraKeys.userId, amy)).setup();
		for (int turns = 0; turns < 2; turns++) { // the second time turned, with the list that comes back
			HistoryDynamicsPage history = turns == 0 ? open.get() : open.recreate().get();
			shadowOf(Looper.getMainLooper()).idle();
			// onContentSet returns the list fragment of read items.
			DynamicsListFragment read = history.onContentSet();
			assertEquals(bob, read.adapter.dynamics.get(0).userId);
			tap(read, 0);
			assertEquals(event.eventId, shadowOf(history).getNextStartedActivity().getIntExtra(ExtraKeys.eventId, -1));
		}
	}

	/** bob likes amy's photo and video (989) and comments on the photo (987): each item shows and opens its object. */
	@Test
	public void photoAndVideoItemsOpenTheirGalleryOrVideoPage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		int amy = TestBackend.register("amy@example.com");
		int bob = TestBackend.register("bob@example.com");
		Event event = EventHomeTest.launch(amy, 2);
		PhotoJobsTest.upload(amy, event.eventId, 1);
		// One photo was uploaded, so index 0 fetches it.
		Photo photo = ((List<Photo>) TestBackend.<List<Photo>>call(cb -> PhotoRepository.fetchPhotoAt(cb, amy, event.eventId, 0))).get(0);
		File clip = new File(app.getCacheDir(), "clip.mp4");
		// A 3000-byte dummy file serves as both the video and its thumbnail.
		Files.write(clip.toPath(), new byte[3000]);
		Video video = (Video) TestBackend.<Video>call(cb -> VideoRepository.uploadVideo(cb, amy, event.eventId, "clip", clip.getPath(), clip.getPath()));
		// The like flags are set before the setLike calls, and the video's userId is set to bob
		// because VideoRepository.setLike is given no user.
		photo.isLike = video.isLike = true;
		video.userId = bob;
		TestBackend.<Void>call(cb -> PhotoRepository.setLike(cb, bob, photo));
		TestBackend.<Void>call(cb -> VideoRepository.setLike(cb, video));
		User commenter = new User();
		commenter.userId = bob;
		// The inner call builds the comment on the photo with bob as author; the outer call sends
		// it.
		TestBackend.<Comment>call(cb -> CommentManager.a(cb, CommentManager.a(photo.photoId, event.eventId, commenter, "好看", null)));
		// One push: the app's acknowledgement of the first message is answered with the second (op 2).
		Steps.push(app, amy, 1, 989, 0);
		// Three unread items: the photo like, the video like and the photo comment.
		TestBackend.await(() -> AppDynamicStore.countUnread(amy) == 3);

		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		NewDynamicsPage page = Robolectric.buildActivity(NewDynamicsPage.class, new Intent().putExtra(ExtraKeys.userId, amy)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		HashSet<String> opened = new HashSet<>();
		// Each of the three rows in tab 1 is tapped, and its started class, ids and picture URL
		// are joined into one string. The set collapses the photo like and photo comment into one
		// entry, so exactly two entries remain.
		for (int row = 0; row < 3; row++) {
			View item = tap(page.showProgressDialog(1), row);
			Intent started = shadowOf(page).getNextStartedActivity();
			// An id extra that is absent reads as 0, which the expected strings include.
			opened.add(started.getComponent().getClassName() + started.getIntExtra(ExtraKeys.photoId, 0) + started.getIntExtra(ExtraKeys.videoId, 0)
					+ ReflectionHelpers.getField(item.findViewById(R.id.image), "url")); // the row's picture
		}
		assertEquals(new HashSet<>(Arrays.asList(PhotoGallery.class.getName() + photo.photoId + 0 + "object://" + PhotoRepository.getImagePath(photo.path),
				VideoMainPage.class.getName() + 0 + video.videoId + "object://" + VideoRepository.getThumbPath(video.path))), opened);
	}
}
