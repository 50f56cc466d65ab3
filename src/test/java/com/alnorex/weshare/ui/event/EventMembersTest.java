/*
 * Tests the member grid: the launcher invites and removes members, and a member leaves. Each
 * outcome is checked against the server's member list. accept answers an invitation with the event
 * fetched fresh from the server. clickCell finds a grid position by the adapter's row type and,
 * for user cells, by user index, then performs the item click. Launching, inviting, opening pages
 * and clicking dialogs come from EventHomeTest.
 */
package com.alnorex.weshare.ui.event;

import static com.alnorex.weshare.TestBackend.register;
import static com.alnorex.weshare.ui.event.EventHomeTest.clickDialog;
import static com.alnorex.weshare.ui.event.EventHomeTest.invite;
import static com.alnorex.weshare.ui.event.EventHomeTest.launch;
import static com.alnorex.weshare.ui.event.EventHomeTest.members;
import static com.alnorex.weshare.ui.event.EventHomeTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Event;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Members: list (35), invite (21), remove (54), leave (53). */
@RunWith(RobolectricTestRunner.class)
public class EventMembersTest {
	@Rule
	public final TestBackend backend = new TestBackend();

	/** Answers an invitation with 20/997; false when there was none to answer. */
	static boolean accept(int me, Event launched) throws Exception {
		// 0 until a callback runs, 1 on onSuccess, 2 on onError, so the wait ends on either
		// outcome; a second acceptance by the same user is expected to return false.
		int[] result = {0};
		Event event = EventHomeTest.fetch(me, launched.eventId);
		EventService.acceptEvent(me, event, new ApiCallback<Event>() {
			@Override
			public void onSuccess(Event joined) {
				result[0] = 1;
			}

			@Override
			public void onError(String error) {
				result[0] = 2;
			}
		});
		TestBackend.await(() -> result[0] != 0);
		return result[0] == 1;
	}

	/**
	 * Scans positions in order and clicks the first whose row type matches. Only for type 0 must
	 * the user index match too; other types ignore index. With no match it fails, showing the
	 * adapter's user ids.
	 */
	static void clickCell(EventMembers page, int type, int index) {
		GridView grid = (GridView) page.findViewById(R.id.event_members_grid);
		for (int position = 0; position < page.membersAdapter.getCount(); position++) {
			if (page.membersAdapter.getRowType(position) == type
					&& (type != 0 || page.membersAdapter.getUserIndex(position) == index)) {
				grid.performItemClick(null, position, position);
				return;
			}
		}
		throw new AssertionError("no cell of type " + type + " " + page.membersAdapter.userIds + " " + index);
	}

	/**
	 * A row type 1 cell starts InviteFriend. Handing back two selected ids makes the page toast
	 * btn_invited, after which both users can accept. In manage mode, a click on one member's user
	 * cell plus the dialog's positive button removes that member from the server's list.
	 */
	@Test
	public void theLauncherListsInvitesAndRemovesMembers() throws Exception {
		int amy = register("amy@example.com");
		int bob = register("bob@example.com");
		int cy = register("cy@example.com");
		int dan = register("dan@example.com");
		Event event = launch(amy, 2);
		invite(amy, event.eventId, bob);
		assertTrue(accept(bob, event));
		EventMembers page = open(EventMembers.class, amy, event.eventId);
		TestBackend.await(() -> page.membersAdapter.userIds != null && page.membersAdapter.userIds.size() == 2);

		clickCell(page, 1, 0);
		Intent pick = shadowOf(page).getNextStartedActivity();
		assertEquals(InviteFriend.class.getName(), pick.getComponent().getClassName());
		shadowOf(page).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putIntegerArrayListExtra("selected", new ArrayList<>(Arrays.asList(cy, dan))));
		TestBackend.await(() -> page.getString(R.string.btn_invited).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		assertTrue(accept(cy, event) && accept(dan, event));

		shadowOf(page).clickMenuItem(R.id.action_manage);
		// The index is taken from the adapter's own userIds, so the right cell is found whatever
		// order the server gave.
		clickCell(page, 0, page.membersAdapter.userIds.indexOf(bob));
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		TestBackend.await(() -> page.getString(2131231050).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		assertFalse(members(amy, event.eventId).contains(bob));
	}

	/**
	 * Accepting twice fails, so one invitation admits once. The member then leaves through the
	 * type 2 cell, and only the launcher is left.
	 */
	@Test
	public void aMemberLeavesButNobodyIsInvitedTwice() throws Exception {
		int amy = register("amy@example.com");
		int bob = register("bob@example.com");
		Event event = launch(amy, 2);
		invite(amy, event.eventId, bob);
		assertTrue(accept(bob, event));
		assertFalse(accept(bob, event));
		EventMainPage home = open(EventMainPage.class, bob, event.eventId);
		TestBackend.await(() -> home.event != null && home.event.isIn);
		EventMembers page = open(EventMembers.class, bob, event.eventId);
		TestBackend.await(() -> page.membersAdapter.userIds != null && page.membersAdapter.userIds.size() == 2);
		clickCell(page, 2, 0);
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		TestBackend.await(() -> page.progress.getVisibility() != android.view.View.VISIBLE);
		assertEquals(Arrays.asList(amy), members(amy, event.eventId));
	}
}
