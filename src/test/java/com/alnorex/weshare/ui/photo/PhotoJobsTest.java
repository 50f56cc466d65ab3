/*
 * Runs the photo wall, the upload queue, the single-photo page, saving and sharing, and the
 * ranking against the TestBackend rule. setUp registers one user and creates one event for each
 * test. Uploads run either directly through PhotoUploadTask on a worker thread or through
 * GoroService started by hand, and each one leaves a TaskInfo row whose state the tests check.
 * Server outages are simulated by setting AppConfig.API_PORT to 1 and restoring it afterwards.
 * Results are compared with what PhotoRepository and CommentManager fetch from the server.
 */
package com.alnorex.weshare.ui.photo;

import static com.alnorex.weshare.TestBackend.call;
import static com.alnorex.weshare.TestBackend.register;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import com.alnorex.mediapicker.library.model.MediaExtras;
import com.alnorex.mediapicker.library.ui.MediaPickerActivity;
import com.alnorex.weshare.util.FileUtils;
import org.apache.commons.io.IOUtils;
import java.io.FileInputStream;
import java.net.URL;
import android.graphics.Bitmap;
import android.os.Looper;

import com.activeandroid.query.Select;
import com.alnorex.weshare.R;
import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.api.PhotoRepository;
import com.alnorex.weshare.constants.BroadcastActions;
import com.alnorex.weshare.model.Photo;
import com.alnorex.weshare.model.TaskInfo;
import com.stanfy.enroscar.goro.GoroService;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.transfer.PhotoUploadTask;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import com.alnorex.weshare.constants.AppConfig;
import com.alnorex.weshare.model.TaskHolder;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.api.result.EventResult;
import com.alnorex.weshare.net.request.ApiError;
import com.alnorex.weshare.api.CommentManager;
import com.alnorex.weshare.transfer.PhotoUploadManager;
import android.view.ViewGroup;
import android.widget.ListView;
import com.alnorex.weshare.ui.common.ImageZoomPage;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Photo wall, upload and its queue, one photo, save/share and ranking against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {
	@Rule
	public final TestBackend backend = new TestBackend();
	/**
	 * The registered user and their event, both created again in setUp for every test.
	 */
	private int me;
	private Event event;

	@Before
	public void setUp() throws Exception {
		me = register("wall@example.com");
		event = newEvent(me);
	}

	/** Like TestBackend.await, but lets time pass so delayed posts run. */
	static void await(BooleanSupplier done) throws Exception {
		// Passes a 300 ms Duration to the two-argument TestBackend.await.
		TestBackend.await(done, Duration.ofMillis(300));
	}

	static Event newEvent(int userId) throws Exception {
		// The event gets equal start and end times, bannerCode 1, visibilityType 2 and an empty
		// member list. updateEvent creates it, and the event returned by the server is what the
		// tests use.
		Event e = new Event();
		e.subject = "野餐";
		e.startTime = e.endTime = "2026-12-20 10:00:00";
		e.bannerCode = 1;
		e.visibilityType = 2;
		e.setMemberIds(new ArrayList<>());
		return call(cb -> EventService.updateEvent(userId, e, cb));
	}

	static String image(String name) throws Exception {
		// Writes a 40×30 JPEG at quality 90 into the app cache; the 40 px width is what
		// shows40PxImage checks for.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file.getPath();
	}

	/** Runs upload tasks off the main thread, as GoroService does, and waits for them. */
	public static void upload(int userId, int eventId, int count) throws Exception {
		// The uploads run one after another on a single thread; a failing task is turned into an
		// AssertionError on that thread.
		Thread t = new Thread(() -> {
			for (int i = 0; i < count; i++) {
				try {
					new PhotoUploadTask(userId, eventId, image("p" + i + ".jpg"), "照片" + i).call();
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			}
		});
		t.start();
		// Waits only until the thread ends, so each task has finished, whether it succeeded or
		// failed, before the caller goes on.
		TestBackend.await(() -> !t.isAlive());
	}

	/** As for photos from another phone: this one's image cache holds none of them. */
	static void forgetImages() {
		// Deletes every file in FileUtils' cache directory, so any image shown afterwards has to
		// be downloaded again.
		for (File file : new File(FileUtils.getCacheDir()).listFiles()) file.delete();
	}

	static boolean shows40PxImage(View view) {
		// Gives false for any drawable other than a BitmapDrawable, and for a bitmap of another
		// width.
		Drawable d = ((ImageView) view).getDrawable();
		return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 40;
	}

	static List<TaskInfo> tasks() {
		// Every TaskInfo row in the local database, which holds one row per upload task.
		return new Select().from(TaskInfo.class).execute();
	}

	static Intent eventIntent(int userId, int eventId) {
		return new Intent().putExtra(ExtraKeys.userId, userId).putExtra(ExtraKeys.eventId, eventId);
	}

	@Test
	public void photoWallLoadsPagesOfTwenty() throws Exception {
		// 21 photos make one full page of 20 and a short page of 1; the short page is what sets
		// nextCursor to -1.
		upload(me, event.eventId, 21);
		forgetImages();
		PhotoWall wall = Robolectric.buildActivity(PhotoWall.class, eventIntent(me, event.eventId)).setup().get();
		// The wall refreshes by itself: pages of 20 (33) until a short page marks the end (-1).
		await(() -> wall.nextCursor == -1 && wall.pendingLoadTask == null);
		assertEquals(21, wall.photoAdapter.photos.size());
		// Each image comes from object://images/<name> through 51 and a GET: the 40 px wide upload.
		ViewGroup grid = (ViewGroup) wall.refreshLayout.getRefreshableView();
		await(() -> shows40PxImage(grid.getChildAt(0).findViewById(R.id.photo)));
		// A tap on a photo opens it in the gallery.
		grid.getChildAt(0).findViewById(R.id.photo).performClick();
		assertEquals(PhotoGallery.class.getName(), shadowOf(wall).getNextStartedActivity().getComponent().getClassName());
		// Once nextCursor is -1, pulling up only shows the no-more-photos toast.
		wall.onPullUpToRefresh(wall.refreshLayout);
		assertEquals(wall.getString(R.string.message_no_more_photo), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void uploadTwoPhotosThroughGoroService() throws Exception {
		// Two real JPEGs, handed back as the picker's selected paths.
		ArrayList<String> paths = new ArrayList<>(Arrays.asList(image("a.jpg"), image("b.jpg")));
		PhotoWall page = Robolectric.buildActivity(PhotoWall.class, eventIntent(me, event.eventId)).setup().get();
		await(() -> page.uploadButton.getVisibility() == View.VISIBLE);
		page.uploadButton.performClick();
		Intent pick = shadowOf(page).getNextStartedActivity();
		assertEquals(MediaPickerActivity.class.getName(), pick.getComponent().getClassName());
		// The picker result makes the wall start PhotoUpload, which is built from the next started
		// intent.
		shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(MediaExtras.selectedPaths, paths));
		PhotoUpload upload = Robolectric.buildActivity(PhotoUpload.class, shadowOf(page).getNextStartedActivity()).setup().get();
		// Confirming the upload finishes the page and queues one TaskInfo per picked image: 2.
		shadowOf(upload).clickMenuItem(R.id.action_upload);
		assertTrue(upload.isFinishing());
		assertEquals(2, tasks().size());
		Intent start;
		// Robolectric only records started services, so each recorded start intent is fed to a
		// GoroService built by hand until none are left.
		while ((start = shadowOf(upload.getApplication()).getNextStartedService()) != null) {
			Robolectric.buildService(GoroService.class, start).create().startCommand(0, 1);
		}
		// State 2 is reached once both uploads are on the server, as the fetch below shows; at
		// least one progress broadcast was sent along the way.
		await(() -> tasks().stream().allMatch(t -> t.state == 2));
		List<Photo> wall = call(cb -> PhotoRepository.fetchPhotoAt(cb, me, event.eventId, 0));
		assertEquals(2, wall.size());
		assertTrue(shadowOf(upload.getApplication()).getBroadcastIntents().stream()
				.anyMatch(b -> BroadcastActions.uploadProgress.equals(b.getAction())));

		// Someone outside the event: the task is refused (3) and nothing more is listed.
		int stranger = register("stranger@example.com");
		// The task runs on its own thread and is waited for through its TaskInfo row, the third
		// one.
		new Thread(() -> new PhotoUploadTask(stranger, event.eventId, paths.get(0), "").call()).start();
		await(() -> tasks().size() == 3 && tasks().get(2).state == 3);
		// The refused task adds no photo: the server still lists 2.
		assertEquals(2, ((List<?>) call(cb -> PhotoRepository.fetchPhotoAt(cb, me, event.eventId, 0))).size());
	}

	/**
	 * The gallery gets a one-item photo list. The wait lasts until its first fragment has loaded
	 * its photo, so callers can use fragment.photo at once.
	 */
	public static PhotoFragment openPhoto(int userId, int eventId, int photoId) throws Exception {
		Intent intent = eventIntent(userId, eventId).putExtra(ExtraKeys.photoId, photoId)
				.putIntegerArrayListExtra(ExtraKeys.photoList, new ArrayList<>(Arrays.asList(photoId)));
		PhotoGallery gallery = Robolectric.buildActivity(PhotoGallery.class, intent).setup().get();
		await(() -> !gallery.getFragments().isEmpty() && gallery.getFragments().get(0).photo != null);
		return gallery.getFragments().get(0);
	}

	@Test
	public void onePhotoLikeCommentZoomDelete() throws Exception {
		upload(me, event.eventId, 1);
		int photoId = ((List<Photo>) call(cb -> PhotoRepository.fetchPhotoAt(cb, me, event.eventId, 0))).get(0).photoId;
		PhotoFragment fragment = openPhoto(me, event.eventId, photoId);
		// The like count changes locally at once. The loop then polls the server up to 100 times
		// until it shows the like.
		fragment.getView().findViewById(R.id.layout_like).performClick();
		assertEquals(1, fragment.photo.likeCount);
		// The like is sent after the local change; the server counts it once it arrives.
		Photo remote = null;
		for (int i = 0; i < 100 && (remote == null || remote.likeCount != 1); i++) {
			remote = call(cb -> PhotoRepository.fetchPhoto(cb, me, event.eventId, photoId));
		}
		assertEquals(1, remote.likeCount);

		// onInputFinished sends the text as a comment; the wait lasts until it is listed.
		fragment.onInputFinished("好看");
		await(() -> fragment.comments.size() == 1);

		fragment.getView().findViewById(R.id.iv_photo).performClick();
		assertEquals(ImageZoomPage.class.getName(),
				shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());

		// Delete asks for confirmation first. Once the photo is gone, fetching it yields the
		// alert_missing_announcement_id string instead of a Photo.
		fragment.getView().findViewById(R.id.tv_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> fragment.getString(R.string.msg_remote_photo_deleted).equals(ShadowToast.getTextOfLatestToast()));
		Object gone = call(cb -> PhotoRepository.fetchPhoto(cb, me, event.eventId, photoId));
		assertEquals(fragment.getString(R.string.alert_missing_announcement_id), gone); // the server's 114
	}

	@Test
	public void saveAndShareAPhoto() throws Exception {
		upload(me, event.eventId, 1);
		Photo photo = ((List<Photo>) call(cb -> PhotoRepository.fetchPhotoAt(cb, me, event.eventId, 0))).get(0);
		// With the cache emptied, the page has to download the image before it can be saved.
		forgetImages();
		PhotoFragment fragment = openPhoto(me, event.eventId, photo.photoId);
		await(() -> shows40PxImage(fragment.getView().findViewById(R.id.iv_photo)));
		// Formatting with an empty argument gives the toast's fixed prefix, which the wait below
		// matches.
		String done = fragment.getString(R.string.format_photo_saved, "");
		fragment.getView().findViewById(R.id.layout_save_share).performClick();
		await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(done));
		String saved = ShadowToast.getTextOfLatestToast();
		assertTrue(saved, saved.contains(event.subject));
		// The saved file's path is read from the toast starting at its first '/', and its bytes
		// must equal the image the server stores.
		byte[] stored = IOUtils.toByteArray(new URL("http://127.0.0.1:" + AppConfig.API_PORT + "/o/images/" + photo.path));
		assertArrayEquals(stored, IOUtils.toByteArray(new FileInputStream(saved.substring(saved.indexOf('/')))));

		fragment.getView().findViewById(R.id.layout_share_share).performClick();
		ListView targets = (ListView) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
		// Share targets 0, 2 and 3 only toast a message starting with "请先安装"; target 1 is not
		// exercised.
		for (int pos : new int[] {0, 2, 3}) {
			targets.performItemClick(null, pos, pos);
			assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("请先安装"));
		}
		// Target 4 starts a plain ACTION_SEND intent.
		targets.performItemClick(null, 4, 4);
		assertEquals(Intent.ACTION_SEND, shadowOf(fragment.getActivity()).getNextStartedActivity().getAction());
	}

	@Test
	public void rankingListsLikedPhotosFirst() throws Exception {
		upload(me, event.eventId, 2);
		List<Photo> photos = call(cb -> PhotoRepository.fetchPhotoAt(cb, me, event.eventId, 0));
		Photo liked = photos.get(1);
		// toggleLike changes the photo locally and setLike sends it. The second photo is liked so
		// that a ranking by upload order would fail the assert.
		PhotoRepository.toggleLike(liked);
		call(cb -> PhotoRepository.setLike(cb, me, liked));
		PhotoRankPage rank = Robolectric.buildActivity(PhotoRankPage.class, eventIntent(me, event.eventId)).setup().get();
		rank.onPullDownRefresh();
		await(() -> !rank.photoAdapter.photos.isEmpty());
		assertEquals(liked.photoId, rank.photoAdapter.photos.get(0).photoId);
	}

	@Test
	public void uploadQueueShowsFailedThenRetriesAndCancels() throws Exception {
		int port = AppConfig.API_PORT;
		// Both uploads fail while the port is 1, and each of their rows ends in state 4.
		AppConfig.API_PORT = 1; // the server is down
		upload(me, event.eventId, 2);
		AppConfig.API_PORT = port;
		assertTrue(tasks().stream().allMatch(t -> t.state == 4));

		// The wall binds to GoroService to read the queue, so the shadow application is told to
		// return this instance's binder for that component.
		GoroService goro = Robolectric.buildService(GoroService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), GoroService.class), goro.onBind(null));
		// The wall's task bar tells of the 2 failed uploads and opens the queue.
		PhotoWall wall = Robolectric.buildActivity(PhotoWall.class, eventIntent(me, event.eventId)).setup().get();
		await(() -> wall.selectionBar.getVisibility() == View.VISIBLE);
		// The bar's text carries the number of failed uploads, 2.
		assertTrue(wall.selectionText.getText().toString().contains("2"));
		wall.selectionBar.performClick();
		PhotoUploadState state = Robolectric.buildActivity(PhotoUploadState.class, shadowOf(wall).getNextStartedActivity()).setup().get();
		await(() -> state.adapter.getCount() == 2);
		TaskHolder failed = (TaskHolder) state.adapter.getItem(0);
		assertEquals(4, failed.taskInfo.state);
		// Clicking a failed item retries it: its row reaches 2 and the server lists 1 photo.
		state.adapter.listener.onItemClick(failed);
		await(() -> TaskInfo.load(TaskInfo.class, failed.taskInfo.getId()).state == 2);
		assertEquals(1, ((List<?>) call(cb -> PhotoRepository.fetchPhotoAt(cb, me, event.eventId, 0))).size());

		TaskHolder other = (TaskHolder) state.adapter.getItem(1);
		// Removing an item asks for confirmation; after idling, the row is in state 3.
		state.adapter.listener.onItemRemove(other);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, TaskInfo.load(TaskInfo.class, other.taskInfo.getId()).state);

		((AlertDialog) PhotoUploadManager.createFailedUploadsDialog(state, me, 1)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tasks().isEmpty());
	}

	@Test
	public void uploadNotificationRetriesThenClears() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// Stores the encoded user id under "id" in user_pref; the comment at the end of the line
		// calls this being signed in.
		app.getSharedPreferences("user_pref", 0).edit().putString("id", com.alnorex.weshare.util.CryptoUtils.encodeId(me)).commit(); // signed in
		int port = AppConfig.API_PORT;
		AppConfig.API_PORT = 1; // the server is down
		upload(me, event.eventId, 2);
		AppConfig.API_PORT = port;
		// Once all of the user's uploads have failed, the app posts the prompt with clear and retry.
		android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		// Waits for the notification with id 32769 to be posted.
		await(() -> shadowOf(manager).getNotification(32769) != null);
		android.app.Notification.Action[] actions = shadowOf(manager).getNotification(32769).actions;
		// Sending a PendingIntent only queues its delivery; idling the main looper delivers it.
		actions[1].actionIntent.send(); // retry
		shadowOf(Looper.getMainLooper()).idle();
		Intent start;
		while ((start = shadowOf(app).getNextStartedService()) != null) {
			Robolectric.buildService(GoroService.class, start).create().startCommand(0, 1);
		}
		await(() -> tasks().stream().allMatch(t -> t.state == 2));
		assertEquals(2, ((List<?>) call(cb -> PhotoRepository.fetchPhotoAt(cb, me, event.eventId, 0))).size());
		actions[0].actionIntent.send(); // clear
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tasks().isEmpty());
	}

	@Test
	public void commentsAreListedThenDeleted() throws Exception {
		upload(me, event.eventId, 1);
		int photoId = ((List<Photo>) call(cb -> PhotoRepository.fetchPhotoAt(cb, me, event.eventId, 0))).get(0).photoId;
		PhotoFragment fragment = openPhoto(me, event.eventId, photoId);
		fragment.onInputFinished("第一条");
		// Waits until the comment also has a server id above 0, so the reopened page can find it
		// on the server.
		await(() -> fragment.comments.size() == 1 && fragment.comments.get(0).getCommentIdByType() > 0);
		// Opened again, the photo lists its comments from the server (29).
		PhotoFragment again = openPhoto(me, event.eventId, photoId);
		await(() -> again.comments.size() == 1);
		assertEquals("第一条", again.comments.get(0).content);

		// A long click opens a dialog whose item 0 deletes the comment. The server's list, from
		// CommentManager.a, is then empty too.
		again.onCommentLongClick(again.comments.get(0));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		await(() -> again.comments.isEmpty());
		assertTrue(((List<?>) call(cb -> CommentManager.a(cb, me, photoId, event.eventId, 0))).isEmpty());
	}

	@Test
	public void photoFromNonMemberGets118() throws Exception {
		int stranger = register("outsider@example.com");
		Object[] result = new Object[1];
		// uploadPhoto is called on a worker thread; the one-slot array carries its result back to
		// the test thread.
		new Thread(() -> result[0] = PhotoRepository.uploadPhoto(stranger, event.eventId, "", stranger + "x.jpg", 1, 1)).start();
		TestBackend.await(() -> result[0] != null);
		// A user outside the event gets error code 118 in the result.
		assertEquals(118, ApiError.codeOf((ApiError) ((EventResult<?>) result[0]).error));
	}
}
