/*
 * Checks that ReportPage, opened for a comment, a user or a photo, sends a report the backend
 * records with reporter, object type, object id and content. reportComment builds a comment
 * thread, opens the form from the long-press dialog, sends, and waits for one recorded report.
 * Other tests cover leaving the form before the answer arrives, sending again after a failure
 * caused by a dead API port, and the type and id each entry point passes: 0 for a user, 2 for a
 * comment, 3 for a photo.
 */
package com.alnorex.weshare.ui.app;

import static com.alnorex.weshare.TestBackend.register;
import static com.alnorex.weshare.ui.event.EventHomeTest.comment;
import static com.alnorex.weshare.ui.event.EventHomeTest.comments;
import static com.alnorex.weshare.ui.event.EventHomeTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alnorex.weshare.R;
import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.constants.AppConfig;
import com.alnorex.weshare.api.PhotoRepository;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Photo;
import com.alnorex.weshare.ui.friend.FindPeopleTest;
import com.alnorex.weshare.ui.friend.UserPageTest;
import com.alnorex.weshare.ui.photo.PhotoFragment;
import com.alnorex.weshare.ui.photo.PhotoJobsTest;
import com.alnorex.weshare.ui.user.UserMainPage;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.ui.event.CommentPage;
import com.alnorex.weshare.ui.event.CommentReplyTest;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** ReportPage sends 59 with the reporter, the object's type and id, and the message. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
	@Rule
	public final TestBackend backend = new TestBackend();

	/**
	 * Amy posts the comment "广告" on her event and bob opens its thread, so the comment is not his
	 * own.
	 */
	private ReportPage reportComment(String message) throws Exception {
		int amy = register("amy@example.com");
		int bob = register("bob@example.com");
		Event event = launch(amy, 2);
		comment(amy, event.eventId, 0, "广告");
		Comment root = comments(amy, event.eventId, 0).get(0);
		CommentPage page = CommentReplyTest.thread(bob, event, root);
		// Resetting makes getLatestAlertDialog return the dialog that the long click opens.
		ShadowAlertDialog.reset();
		// Not my comment: the only item offered is the report.
		CommentReplyTest.longClick(page, root);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals(ReportPage.class.getName(), intent.getComponent().getClassName());
		ReportPage report = Robolectric.buildActivity(ReportPage.class, intent).setup().get();
		FeedbackFragment form = (FeedbackFragment) report.getSupportFragmentManager().findFragmentById(R.id.base_main);
		form.messageInput.setText(message);
		shadowOf(report).clickMenuItem(R.id.feedback_send);
		// Send is clicked twice in a row; the wait below then looks for the recorded report count
		// to reach 1.
		shadowOf(report).clickMenuItem(R.id.feedback_send);
		TestBackend.await(() -> backend.server.getReports().size() == 1);
		JsonObject sent = backend.server.getReports().get(0);
		assertEquals(bob, sent.get("id").getAsInt());
		// The reporter is bob, type 2 marks a comment, and object_id must equal the comment's id
		// by type.
		assertEquals(2, sent.get("type").getAsInt());
		assertEquals(root.getCommentIdByType(), sent.get("object_id").getAsInt());
		return report;
	}

	@Test
	public void reportingACommentSendsItsTypeAndId() throws Exception {
		reportComment("是广告");
		TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The message follows a newline at the end of the content.
		assertTrue(backend.server.getReports().get(0).get("content").getAsString().endsWith("\n是广告"));
	}

	@Test
	public void anEmptyMessageIsSentOnceWithTheTitleAndDescription() throws Exception {
		reportComment("");
		String content = backend.server.getReports().get(0).get("content").getAsString();
		// With an empty message the content still ends in the newline and contains the comment
		// text "广告" ahead of it.
		assertTrue(content.endsWith("\n") && content.contains("广告"));
	}

	/** Leaving the form before the server answers: the answer finds no screen and is dropped. */
	@Test
	public void leavingTheFormBeforeTheAnswerIsQuiet() throws Exception {
		int amy = register("amy@example.com");
		// The form is opened directly with type 0, and amy is both the reporter and the reported
		// user.
		ActivityController<ReportPage> report = Robolectric.buildActivity(ReportPage.class, new Intent()
				.putExtra(ExtraKeys.type, 0).putExtra(ExtraKeys.userId, amy).putExtra(ExtraKeys.objectId, amy)).setup();
		FeedbackFragment form = (FeedbackFragment) report.get().getSupportFragmentManager().findFragmentById(R.id.base_main);
		form.messageInput.setText("spam");
		shadowOf(report.get()).clickMenuItem(R.id.feedback_send);
		// The activity is destroyed right after the send, before the server answers.
		report.pause().stop().destroy();
		TestBackend.await(() -> backend.server.getReports().size() == 1);
		// A further 500 ms passes so the late answer arrives while no screen exists; the test
		// passes if nothing fails meanwhile.
		long answered = System.currentTimeMillis() + 500;
		TestBackend.await(() -> System.currentTimeMillis() > answered);
	}

	/** A send that fails (the server is down) can be sent again. */
	@Test
	public void aFailedSendCanBeSentAgain() throws Exception {
		int amy = register("amy@example.com");
		ReportPage report = Robolectric.buildActivity(ReportPage.class, new Intent()
				.putExtra(ExtraKeys.type, 0).putExtra(ExtraKeys.userId, amy).putExtra(ExtraKeys.objectId, amy)).setup().get();
		int port = AppConfig.API_PORT;
		// Port 1 makes the first send fail; the wait ends when a toast other than "sending"
		// appears.
		AppConfig.API_PORT = 1;
		shadowOf(report).clickMenuItem(R.id.feedback_send);
		String sending = report.getString(R.string.feedback_sending);
		TestBackend.await(() -> !sending.equals(ShadowToast.getTextOfLatestToast()));
		// The real port is restored before the retry, so the second click reaches the backend.
		AppConfig.API_PORT = port;
		shadowOf(report).clickMenuItem(R.id.feedback_send);
		TestBackend.await(() -> backend.server.getReports().size() == 1);
	}

	@Test
	public void aUserAndAPhotoOpenTheFormWithTheirTypeAndId() throws Exception {
		int amy = FindPeopleTest.user("amy");
		int bob = FindPeopleTest.user("bob");
		UserMainPage user = UserPageTest.open(amy, bob);
		shadowOf(user).clickMenuItem(R.id.report);
		Intent report = shadowOf(user).getNextStartedActivity();
		// The report from bob's user page carries type 0 and bob's id.
		assertEquals(Arrays.asList(0, bob), Arrays.asList(report.getIntExtra(ExtraKeys.type, -1), report.getIntExtra(ExtraKeys.objectId, -1)));
		Event event = launch(bob, 2);
		PhotoJobsTest.upload(bob, event.eventId, 1);
		// The photo at index 0 of the event is the one just uploaded; its id is what the photo
		// report must carry.
		int photoId = TestBackend.<List<Photo>>call(cb -> PhotoRepository.fetchPhotoAt(cb, bob, event.eventId, 0)).get(0).photoId;
		PhotoFragment photo = PhotoJobsTest.openPhoto(amy, event.eventId, photoId);
		// The menu item is handed straight to the fragment; the report intent is started from its
		// activity.
		photo.onOptionsItemSelected(new RoboMenuItem(R.id.action_report));
		report = shadowOf(photo.getActivity()).getNextStartedActivity();
		assertEquals(Arrays.asList(3, photoId), Arrays.asList(report.getIntExtra(ExtraKeys.type, -1), report.getIntExtra(ExtraKeys.objectId, -1)));
	}
}
