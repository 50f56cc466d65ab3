package com.alnorex.weshare.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AccountApi;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.api.VideoRepository;
import com.alnorex.weshare.backend.BackendServer;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.LoginSession;
import com.alnorex.weshare.model.Video;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.List;
import java.util.function.Consumer;

/** Video wall, record, upload, trim, detail and play against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	private BackendServer server;
	private int userId;
	private int eventId;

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
		TestBackend.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return done.getAsBoolean();
		});
	}

	static <T> Result<T> call(Consumer<ApiCallback<T>> request) throws Exception {
		Result<T> result = new Result<>();
		request.accept(result);
		await(() -> result.done);
		return result;
	}

	@Before
	public void userWithEvent() throws Exception {
		server = TestBackend.start();
		String salt = VideoTest.<String>call(cb -> AccountApi.register("vi@example.com", "secret1", cb)).value;
		userId = VideoTest.<LoginSession>call(cb -> AccountApi.login("vi@example.com", "secret1", salt, cb)).value.id;
		Event event = new Event();
		event.subject = "picnic";
		event.bannerCode = 1;
		eventId = VideoTest.<Event>call(cb -> EventService.updateEvent(userId, event, cb)).value.eventId;
	}

	private Intent intent(Class<?> page) {
		return new Intent(RuntimeEnvironment.getApplication(), page).putExtra(ExtraKeys.userId, userId)
				.putExtra(ExtraKeys.eventId, eventId);
	}

	private File file(String name, int size) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		Files.write(file.toPath(), new byte[size]);
		return file;
	}

	private Video upload(String name) throws Exception {
		String video = file(name, 3000).getPath();
		String thumb = file(name + ".jpg", 100).getPath();
		Result<Video> result = call(cb -> VideoRepository.uploadVideo(cb, userId, eventId, "clip", video, thumb));
		assertNull(result.error);
		return result.value;
	}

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
		await(() -> wall.adapter.getCount() == 1);
		View row = wall.adapter.getView(0, null, new FrameLayout(wall));
		row.findViewById(R.id.btn_like).performClick();
		for (int i = 0; fetch(video.videoId).likeCount != 1; i++) {
			assertTrue(i < 50);
		}
	}

	@After
	public void stopBackend() {
		server.stop();
	}

	@Test
	public void detailCommentsLikesReportsAndDeletes() throws Exception {
		Video video = upload("b.mp4");
		Intent open = intent(VideoMainPage.class).putExtra(ExtraKeys.videoId, video.videoId);
		VideoMainPage page = Robolectric.buildActivity(VideoMainPage.class, open).setup().get();
		await(() -> page.video != null);
		page.onInputFinished("nice");
		await(() -> page.video.commentCount == 1);
		page.likeButton.performClick();

		VideoMainPage again = Robolectric.buildActivity(VideoMainPage.class, open).setup().get();
		await(() -> again.comments.size() == 1);
		assertEquals("nice", again.comments.get(0).content);
		assertEquals(1, fetch(video.videoId).likeCount);
		again.deleteComment(again.comments.get(0));
		await(() -> again.comments.isEmpty());

		shadowOf(again).clickMenuItem(R.id.report_video);
		Intent report = shadowOf(again).getNextStartedActivity();
		assertEquals(5, report.getIntExtra(ExtraKeys.type, -1));
		assertEquals(video.videoId, report.getIntExtra(ExtraKeys.objectId, -1));
		shadowOf(again).clickMenuItem(R.id.delete_video);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(VideoTest.<Video>call(cb -> VideoRepository.fetchVideo(cb, userId, eventId, video.videoId)).error != null);
	}
}
