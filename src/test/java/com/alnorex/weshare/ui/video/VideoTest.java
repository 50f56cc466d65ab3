/*
 * Exercises the video screens (wall, upload, trim, detail page, playback and recorder) under
 * Robolectric against the TestBackend rule. Each test drives activities through their lifecycle,
 * then checks what reached the backend with direct repository calls. Every test starts from a
 * freshly registered, logged-in user who owns one event, set up in the @Before method, and both
 * ids go into each screen's intent. Asynchronous requests become blocking through call, which
 * hands a Result callback to the request and waits until onFinish sets done. Test files are
 * written into the app's cache directory with a fixed byte pattern, so later reads can check exact
 * offsets.
 */
package com.alnorex.weshare.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AccountApi;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.api.ObjectLinkCache;
import com.alnorex.weshare.api.VideoRepository;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.media.ShadowVideoTranscoder;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.LoginSession;
import com.alnorex.weshare.model.Video;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.List;
import java.util.function.Consumer;

/** Video wall, record, upload, trim, detail and play against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoTest.StoppedRecorder.class)
public class VideoTest {
	/**
	 * JUnit rule supplying the backend that every account, event and video request in these tests
	 * is answered by.
	 */
	@Rule
	public final TestBackend backend = new TestBackend();
	private int userId;
	private int eventId;

	/**
	 * Holds one request's outcome: value or error is filled by whichever callback fires, and done
	 * is set by onFinish, so call reads them only after done is true.
	 */
	static class Result<T> extends ApiCallback<T> {
		T value;
		String error;
		boolean done;

		@Override
		public void onSuccess(T result) {
			value = result;
		}

		@Override
		public void onError(String message) {
			error = message;
		}

		@Override
		public void onFinish() {
			done = true;
		}
	}

	/** Like TestBackend.await, but the main looper's clock moves on too, for the app's delayed posts. */
	static void await(BooleanSupplier done) throws InterruptedException {
		TestBackend.await(done, Duration.ofMillis(50));
	}

	/**
	 * Starts the request with a fresh Result and blocks until onFinish; callers that read .value
	 * directly must name T, as in VideoTest.<String>call, because an implicitly typed lambda and a
	 * member access give Java nothing to infer it from.
	 */
	static <T> Result<T> call(Consumer<ApiCallback<T>> request) throws Exception {
		Result<T> result = new Result<>();
		request.accept(result);
		await(() -> result.done);
		return result;
	}

	@Before
	public void userWithEvent() throws Exception {
		// Tests below set static fields on ShadowVideoTranscoder, such as rotation and encodes;
		// resetting it first keeps one test's settings from carrying into the next.
		ShadowVideoTranscoder.reset();
		// Registration replies with a salt that login needs for the same password.
		String salt = VideoTest.<String>call(cb -> AccountApi.register("vi@example.com", "secret1", cb)).value;
		// The login session's id is the user every later request acts as.
		userId = VideoTest.<LoginSession>call(cb -> AccountApi.login("vi@example.com", "secret1", salt, cb)).value.id;
		Event event = new Event();
		event.subject = "picnic";
		event.bannerCode = 1;
		// The event is sent without an id; the id in the reply is the one kept.
		eventId = VideoTest.<Event>call(cb -> EventService.updateEvent(userId, event, cb)).value.eventId;
	}

	/**
	 * Every screen opened through this gets both the user and event ids as extras.
	 */
	private Intent intent(Class<?> page) {
		return new Intent(RuntimeEnvironment.getApplication(), page).putExtra(ExtraKeys.userId, userId)
				.putExtra(ExtraKeys.eventId, eventId);
	}

	/**
	 * Writes size bytes into the cache directory, each set to i % 251 + 1, so values run 1 to 251
	 * and none is zero; byte 1000, for example, is 1000 % 251 + 1 = 248.
	 */
	private File file(String name, int size) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		byte[] data = new byte[size];
		for (int i = 0; i < size; i++) {
			data[i] = (byte) (i % 251 + 1);
		}
		Files.write(file.toPath(), data);
		return file;
	}

	/**
	 * Uploads a 3000-byte video with a 100-byte thumbnail named after it plus .jpg, and fails the
	 * test at once if the repository reports an error.
	 */
	private Video upload(String name) throws Exception {
		String video = file(name, 3000).getPath();
		String thumb = file(name + ".jpg", 100).getPath();
		Result<Video> result = call(cb -> VideoRepository.uploadVideo(cb, userId, eventId, "clip", video, thumb));
		assertNull(result.error);
		return result.value;
	}

	/**
	 * Reads the video's current state straight from the backend, bypassing every screen.
	 */
	private Video fetch(int videoId) throws Exception {
		return VideoTest.<Video>call(cb -> VideoRepository.fetchVideo(cb, userId, eventId, videoId)).value;
	}

	@Test
	public void wallListsVideosAndLikes() throws Exception {
		Video video = upload("a.mp4");
		VideoWall wall = Robolectric.buildActivity(VideoWall.class, intent(VideoWall.class)).setup().get();
		// setRefreshing only calls the listener after a smooth scroll that the unmeasured header
		// never makes here, so the user pulls down.
		wall.onPullDownToRefresh(wall.listView);
		// The refresh reply arrives asynchronously; the adapter holds the single upload once it
		// has been applied.
		await(() -> wall.adapter.getCount() == 1);
		View row = wall.adapter.getView(0, null, new FrameLayout(wall));
		// The like request is sent in the background, so the loop below polls the backend instead
		// of checking once.
		row.findViewById(R.id.btn_like).performClick();
		// Each fetch waits for its own reply; the like must be visible within 50 fetches or
		// assertTrue fails.
		for (int i = 0; fetch(video.videoId).likeCount != 1; i++) {
			assertTrue(i < 50);
		}
	}

	@Test
	public void uploadTrimsRotatesTranscodesAndSharesToTheWall() throws Exception {
		// A 90-degree rotation is expected to show up as the transpose=1 filter in the transcoder
		// arguments.
		ShadowVideoTranscoder.rotation = 90;
		// Trimming from second 2 to second 8 should become -ss 2 and -t 6, the duration 8 - 2.
		Intent open = intent(VideoUpload.class).putExtra(ExtraKeys.filePath, file("e.mp4", 3000).getPath())
				.putExtra(ExtraKeys.trimStart, 2).putExtra(ExtraKeys.trimEnd, 8);
		VideoUpload upload = Robolectric.buildActivity(VideoUpload.class, open).setup().get();
		((EditText) upload.findViewById(R.id.e_description)).setText("sunset");
		shadowOf(upload).clickMenuItem(R.id.action_next);
		// The success toast is the only sign that the background upload is done.
		await(() -> upload.getString(R.string.hint_upload_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
		assertTrue(Arrays.asList(ShadowVideoTranscoder.lastArgs).containsAll(Arrays.asList("-ss", "2", "-t", "6", "transpose=1", "-aspect")));
		// A newly opened wall loads from the backend, so the description shows it was stored with
		// the video.
		VideoWall wall = Robolectric.buildActivity(VideoWall.class, intent(VideoWall.class)).setup().get();
		wall.onPullDownToRefresh(wall.listView);
		await(() -> wall.adapter.getCount() == 1);
		assertEquals("sunset", ((Video) wall.adapter.getItem(0)).description);
	}

	/**
	 * Opens the upload screen with only a file path, no trim range, and presses Next right away.
	 */
	private VideoUpload uploadScreen(String path) {
		Intent open = intent(VideoUpload.class).putExtra(ExtraKeys.filePath, path);
		VideoUpload upload = Robolectric.buildActivity(VideoUpload.class, open).setup().get();
		shadowOf(upload).clickMenuItem(R.id.action_next);
		return upload;
	}

	@Test
	public void uploadFailsThroughItsErrorPathWhenNothingCanBeEncodedOrTheFileIsGone() throws Exception {
		// With encoding turned off in the shadow, the first upload should end on the failure
		// toast.
		ShadowVideoTranscoder.encodes = false;
		VideoUpload upload = uploadScreen(file("f.mp4", 3000).getPath());
		await(() -> upload.getString(R.string.hint_upload_failed).equals(ShadowToast.getTextOfLatestToast()));
		// On failure the screen stays open so the user can retry.
		assertFalse(upload.isFinishing());
		// Clears the first failure toast so the next wait can only match a new one.
		ShadowToast.reset();
		// A relative path to a file that was never written takes the same failure path.
		VideoUpload gone = uploadScreen("gone.mp4");
		await(() -> gone.getString(R.string.hint_upload_failed).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(gone.isFinishing());
	}

	@Test
	public void uploadOver300MegabytesGetsTheHint() throws Exception {
		Intent open = intent(VideoUpload.class).putExtra(ExtraKeys.filePath, file("g.mp4", 3000).getPath());
		VideoUpload upload = Robolectric.buildActivity(VideoUpload.class, open).setup().get();
		// A compressed copy from an earlier attempt is there, so only its size is checked.
		try (RandomAccessFile big = new RandomAccessFile((String) ReflectionHelpers.getField(upload, "uploadFilePath"), "rw")) {
			// setLength makes the file 300 * 1024 * 1024 + 1 = 314572801 bytes without writing
			// data, one byte over the 300 MiB limit.
			big.setLength(300L * 1024 * 1024 + 1);
		}
		// An empty thumbnail is created as well, so both outputs of an earlier attempt exist.
		new File((String) ReflectionHelpers.getField(upload, "thumbnailPath")).createNewFile();
		shadowOf(upload).clickMenuItem(R.id.action_next);
		// The size hint appears synchronously in a dialog on the Next tap, with no waiting.
		assertEquals(upload.getString(R.string.hint_upload_file_too_large),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// No upload callback was created, so no upload request started.
		assertNull(upload.videoUploadCallback);
	}

	@Test
	public void wallPagesTwentyVideosAtATimeUntilAShortPage() throws Exception {
		List<Video> uploaded = new ArrayList<>();
		// 21 uploads fill one page of 20 and leave a short page of 1.
		for (int i = 0; i < 21; i++) {
			uploaded.add(upload("p" + i + ".mp4"));
		}
		// Not shown on screen: a laid-out list would fetch the next page by itself once its last row
		// shows, which this test does by hand. The wall fetches the first page on opening.
		VideoWall wall = Robolectric.buildActivity(VideoWall.class, intent(VideoWall.class)).create().start().postCreate(null).resume().get();
		// Newest first: the first page ends at the second upload, the next holds only the first.
		await(() -> wall.lastVideoId == uploaded.get(1).videoId && !wall.loadingMore);
		wall.onPullUpToRefresh(wall.listView);
		// The wall shows the stored list again as each fetched page is saved: it ends with all 21.
		await(() -> wall.lastVideoId == -1 && !wall.loadingMore && ((List<?>) ReflectionHelpers.getField(wall, "videos")).size() == 21);
		// Index 20 is the 21st and last row; newest first, it is the earliest upload.
		assertEquals(uploaded.get(0).videoId, ((Video) wall.adapter.getItem(20)).videoId);
		// After the short page, another pull-up only shows the no-more hint.
		wall.onPullUpToRefresh(wall.listView);
		// The toast is checked without waiting, so the hint is shown before any request is made.
		assertEquals(wall.getString(R.string.hint_no_more), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void detailCommentsLikesReportsAndDeletes() throws Exception {
		Video video = upload("b.mp4");
		Intent open = intent(VideoMainPage.class).putExtra(ExtraKeys.videoId, video.videoId);
		VideoMainPage page = Robolectric.buildActivity(VideoMainPage.class, open).setup().get();
		// The detail page loads the video asynchronously; video stays null until the reply is
		// applied.
		await(() -> page.video != null);
		page.onInputFinished("nice");
		await(() -> page.video.commentCount == 1);
		// The like is checked later through a second page and a direct fetch, not on this page.
		page.likeButton.performClick();

		// A second instance of the page loads fresh from the backend, so the comment and like it
		// sees were stored.
		VideoMainPage again = Robolectric.buildActivity(VideoMainPage.class, open).setup().get();
		await(() -> again.comments.size() == 1);
		assertEquals("nice", again.comments.get(0).content);
		assertEquals(1, fetch(video.videoId).likeCount);
		// Deleting the only comment should empty the list once the reply arrives.
		again.deleteComment(again.comments.get(0));
		await(() -> again.comments.isEmpty());

		shadowOf(again).clickMenuItem(R.id.report_video);
		// Reporting opens a new activity with the report type and the video id as extras, which
		// the asserts below read.
		Intent report = shadowOf(again).getNextStartedActivity();
		assertEquals(5, report.getIntExtra(ExtraKeys.type, -1));
		assertEquals(video.videoId, report.getIntExtra(ExtraKeys.objectId, -1));
		shadowOf(again).clickMenuItem(R.id.delete_video);
		// Deleting asks for confirmation first; the positive button sends the delete.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> again.getString(R.string.dialog_video_report_done).equals(ShadowToast.getTextOfLatestToast()));
		// The server then answers 115.
		assertEquals(again.getString(R.string.alert_missing_notice_id),
				VideoTest.<Video>call(cb -> VideoRepository.fetchVideo(cb, userId, eventId, video.videoId)).error);
	}

	@Test
	public void playFetchesResumesWithRangeThenPlaysTheFile() throws Exception {
		Video video = upload("c.mp4");
		// The local path is derived from the video id; its folder may not exist yet, hence the
		// mkdirs.
		String path = VideoRepository.getFilePath(video.videoId);
		new File(path).getParentFile().mkdirs();
		// An interrupted download left 1000 bytes; only the rest is fetched and appended.
		Files.write(new File(VideoRepository.getTempFileName(path)).toPath(), new byte[1000]);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoPlay.class).putExtra(ExtraKeys.filePath, path)
				.putExtra(ExtraKeys.url, ObjectLinkCache.toObjectLink(VideoRepository.getVideoFilePath(video.path)));
		VideoPlay play = Robolectric.buildActivity(VideoPlay.class, open).setup().get();
		// ready turns true once the download has finished and the file is complete.
		await(() -> play.ready);
		assertEquals(View.GONE, play.progressPie.getVisibility());
		// The progress pie reached 100 before being hidden.
		assertEquals(100, (int) ReflectionHelpers.getField(play.progressPie, "progress"));
		byte[] saved = Files.readAllBytes(new File(path).toPath());
		// 1000 bytes already on disk plus the remaining 2000 fetched make the full 3000-byte
		// upload.
		assertEquals(3000, saved.length);
		// The last byte of the old partial file is still its zero, so the existing part was kept
		// and not downloaded again.
		assertEquals(0, saved[999]);
		// Byte 1000 equals the upload's pattern value 1000 % 251 + 1 = 248, showing the fetched
		// range started at offset 1000 and not at 0.
		assertEquals((byte) (1000 % 251 + 1), saved[1000]);
		assertEquals(View.VISIBLE, play.findViewById(R.id.surface_view).getVisibility());
		// The player starts on the device's surfaceCreated (Robolectric's holder has no surface).
		assertTrue(((org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder) ((SurfaceView) play.findViewById(R.id.surface_view))
				.getHolder()).getCallbacks().contains(play));
		// An error before the player is prepared, such as an unsupported format, closes the screen and keeps the file.
		play.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED);
		assertTrue(play.isFinishing() && new File(path).exists());
	}

	@Test
	public void trimReturnsTheChosenRangeButNotAnEmptyOne() throws Exception {
		String path = file("d.mp4", 100).getPath();
		// Robolectric's MediaInfo takes a duration in milliseconds and a preparation delay, so
		// this clip lasts 20000 ms and prepares at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(20000, 0));
		Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoCrop.class).putExtra(ExtraKeys.filePath, path);
		VideoCrop crop = Robolectric.buildActivity(VideoCrop.class, open).setup().get();
		// The device creates the surface; the player then prepares the 20-second clip.
		crop.surfaceCreated(((SurfaceView) crop.findViewById(R.id.video_surface)).getHolder());
		// The end thumb defaults to the clip length, 20000 ms shown as 20 seconds.
		await(() -> crop.endSecond == 20);
		// Equal thumbs give a zero-length range, which must be refused with a toast while the
		// screen stays open.
		crop.rangeBar.setThumbIndices(7, 7);
		crop.findViewById(R.id.crop_confirm).performClick();
		assertEquals(crop.getString(R.string.video_crop_too_short), ShadowToast.getTextOfLatestToast());
		assertFalse(crop.isFinishing());
		// A 5-to-15 range is accepted and sent back unchanged as the activity result.
		crop.rangeBar.setThumbIndices(5, 15);
		crop.findViewById(R.id.crop_confirm).performClick();
		Intent result = shadowOf(crop).getResultIntent();
		assertEquals(5, result.getIntExtra(ExtraKeys.trimStart, -1));
		assertEquals(15, result.getIntExtra(ExtraKeys.trimEnd, -1));
	}

	/** Robolectric's recorder, counting its stops. */
	@Implements(MediaRecorder.class)
	public static class StoppedRecorder extends ShadowMediaRecorder {
		/**
		 * Static, so it counts across both recorder screens in a test; the recording test expects
		 * 1 after the first stop and 2 after the second.
		 */
		static int stops;

		@Implementation
		@Override
		protected void stop() {
			stops++;
			super.stop();
		}
	}

	private VideoRecord record(File out) {
		Camera.CameraInfo back = new Camera.CameraInfo();
		// Registers camera 0 and a 480p profile for it, so the screen has a camera and a recording
		// profile to set up from.
		ShadowCamera.addCameraInfo(0, back);
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(
				30, CamcorderProfile.QUALITY_480P, 2, 2, 1000000, 30, 640, 480, 3, 64000, 44100, 1));
		// The output location arrives as a file Uri under the plain "output" key, not an ExtraKeys
		// constant.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoRecord.class).putExtra("output", Uri.fromFile(out));
		VideoRecord record = Robolectric.buildActivity(VideoRecord.class, open).setup().get();
		// The device hands over the preview surface, then the user taps record.
		record.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
		record.recordButton.performClick();
		assertTrue(record.recording);
		return record;
	}

	@Test
	public void recordStopsOnTapOrAtTwentySecondsAndReturnsTheOutput() throws Exception {
		File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rec.mp4");
		VideoRecord tapped = record(out);
		// A second tap on the same button stops the recording.
		tapped.recordButton.performClick();
		assertFalse(tapped.recording);
		assertEquals(1, StoppedRecorder.stops);
		// The result carries the output file's path back to the caller.
		assertEquals(out.getPath(), shadowOf(tapped).getResultIntent().getStringExtra(ExtraKeys.filePath));

		VideoRecord limited = record(out);
		// Simulates the recorder reporting that its maximum duration was reached, as the device
		// would.
		limited.onInfo(limited.recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
		// At the limit the elapsed time reads the full 20 seconds.
		assertEquals(20, limited.elapsedSeconds);
		assertEquals(2, StoppedRecorder.stops);
		// Unlike the tap, reaching the limit also closes the screen.
		assertTrue(limited.isFinishing());
		assertEquals(out.getPath(), shadowOf(limited).getResultIntent().getStringExtra(ExtraKeys.filePath));
	}
}
