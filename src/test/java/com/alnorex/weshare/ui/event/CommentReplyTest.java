/*
 * Tests CommentPage replies using EventHomeTest's helpers to register users, launch an event, post
 * comments and read comments and likes back from the server. thread opens the event's main page,
 * waits for its event to load, then opens CommentPage on a root comment. Replies are read back by
 * the root's id as master.
 */
package com.alnorex.weshare.ui.event;

import static com.alnorex.weshare.TestBackend.register;
import static com.alnorex.weshare.ui.event.EventHomeTest.comment;
import static com.alnorex.weshare.ui.event.EventHomeTest.comments;
import static com.alnorex.weshare.ui.event.EventHomeTest.launch;
import static com.alnorex.weshare.ui.event.EventHomeTest.likes;
import static com.alnorex.weshare.ui.event.EventHomeTest.open;
import static com.alnorex.weshare.ui.event.EventHomeTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Comment;
import com.alnorex.weshare.model.Event;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** CommentPage: reply (69+14 with its master), like (12), delete my reply (15); empty replies stay unsent. */
@RunWith(RobolectricTestRunner.class)
public class CommentReplyTest {
	@Rule
	public final TestBackend backend = new TestBackend();

	/**
	 * CommentPage is opened only after EventMainPage's event has loaded; the root comment goes in
	 * the intent under ExtraKeys.comment.
	 */
	public static CommentPage thread(int me, Event event, Comment root) throws Exception {
		EventMainPage home = open(EventMainPage.class, me, event.eventId);
		TestBackend.await(() -> home.event != null);
		return open(CommentPage.class, me, event.eventId, new Intent().putExtra(ExtraKeys.comment, root));
	}

	/**
	 * Calls the presenter's long-click handler directly instead of going through a view.
	 */
	public static void longClick(CommentPage page, Comment comment) {
		page.commentPresenter.onItemLongClick(comment);
	}

	@Test
	public void repliesAreSentUnderTheirMasterLikedAndDeleted() throws Exception {
		int amy = register("amy@example.com");
		Event event = launch(amy, 2);
		comment(amy, event.eventId, 0, "第一条");
		// The first top-level comment, read with master 0, is the thread's root.
		Comment root = comments(amy, event.eventId, 0).get(0);
		CommentPage page = thread(amy, event, root);
		send(page.commentPresenter.inputLayout, "回复");
		// The submitted toast is awaited before the replies are read back from the server.
		TestBackend.await(() -> page.getString(R.string.comment_submitted).equals(ShadowToast.getTextOfLatestToast()));
		List<Comment> replies = comments(amy, event.eventId, root.getCommentIdByType());
		assertEquals("回复", replies.get(0).content);
		assertEquals(root.getCommentIdByType(), replies.get(0).master);

		ListView list = new ListView(page);
		// The like button on adapter row 0 is clicked; the like count read back for that event's
		// top-level comment with this text is then 1.
		page.commentPresenter.adapter.getView(0, null, list).findViewById(R.id.comment_like).performClick();
		assertEquals(1, likes(amy, event.eventId, 0, "第一条"));

		// A fresh page reloads the reply list, which is polled until the new reply shows.
		CommentPage again = thread(amy, event, root);
		List<Comment> shown = again.commentPresenter.parentComment.replyList;
		TestBackend.await(() -> shown.size() == 1);
		again.commentPresenter.onItemLongClick(shown.get(0));
		// The first item of the long-press dialog deletes the reply.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Replies are re-read at most 20 times until the deletion shows up on the server.
		for (int i = 0; i < 20 && replies.size() > 0; i++) {
			replies = comments(amy, event.eventId, root.getCommentIdByType());
		}
		assertEquals(0, replies.size());
	}

	@Test
	public void anEmptyReplyIsNotSent() throws Exception {
		int amy = register("amy@example.com");
		Event event = launch(amy, 2);
		comment(amy, event.eventId, 0, "第一条");
		Comment root = comments(amy, event.eventId, 0).get(0);
		CommentPage page = thread(amy, event, root);
		// Whitespace-only input must not be sent.
		send(page.commentPresenter.inputLayout, "   ");
		// The pause gives any asynchronous send time to happen before the checks that no toast
		// appeared and no reply exists.
		Thread.sleep(500);
		TestBackend.await(() -> true);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(0, comments(amy, event.eventId, root.getCommentIdByType()).size());
	}
}
