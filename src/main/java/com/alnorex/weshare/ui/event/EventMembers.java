/*
 * Lists an event's members in a grid, with extra cells for members and a removal mode for the
 * creator. onCreate starts two loaders and a member fetch, and updateMemberList and updateHeader
 * turn the loaded event and users into adapter data and header text. Invites go through
 * InviteFriend and come back in onActivityResult. Removing, leaving and inviting each call
 * EventService with a callback built on this page.
 */
package com.alnorex.weshare.ui.event;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.adapter.UserGridAdapter;
import com.alnorex.weshare.util.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动成员：查看、邀请、移出、退出。
 */
public class EventMembers extends BaseActivity {

    public static final String TAG = EventMembers.class.getSimpleName();

    /* As in CommentPage, eventId holds the USER_ID extra and userId the EVENT_ID extra. */
    int eventId;
    int userId;

    Event event;
    SparseArray<User> users;
    UserGridAdapter membersAdapter;

    /* ---------- Views ---------- */

    View progress;
    private TextView header;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_members);

        Intent intent = getIntent();
        eventId = intent.getIntExtra(ExtraKeys.userId, -1);
        userId = intent.getIntExtra(ExtraKeys.eventId, -1);

        header = (TextView) findViewById(R.id.event_members_header);
        progress = findViewById(R.id.event_members_progress);
        membersAdapter = new UserGridAdapter(this);
        // The adapter marks the cell whose id equals the eventId field; showRemoveDialog skips
        // that same id.
        membersAdapter.selectedUserId = eventId;
        GridView grid = (GridView) findViewById(R.id.event_members_grid);
        grid.setAdapter(membersAdapter);
        grid.setOnItemClickListener(new EventMembersItemClickListener(this));

        getSupportLoaderManager().initLoader(4096, null, new EventMembersEventLoader(this));
        getSupportLoaderManager().initLoader(4097, null, new EventMembersUsersLoader(this));

        // The spinner shows before the member fetch, and EventMembersCallback gets the answer.
        progress.setVisibility(View.VISIBLE);
        EventService.fetchEventMembers(eventId, userId, new EventMembersCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /** Members get the invite cell and the leave cell after their names. */
    static void updateMemberList(EventMembers members) {
        if (members.event == null) {
            return;
        }
        List<Integer> ids = members.event.getMemberIds();
        List<String> names = new ArrayList<String>();
        // A null id list becomes an empty one, so the adapter never holds null.
        if (ids == null) {
            ids = new ArrayList<Integer>();
        }
        // names stays index-aligned with ids, and an id with no loaded user gets an empty name;
        // ids [3, 7] with only user 3 loaded give [name of 3, ""].
        for (int id : ids) {
            User user = members.users == null ? null : members.users.get(id);
            names.add(user == null ? "" : user.getDisplayName());
        }
        members.membersAdapter.userIds = ids;
        members.membersAdapter.names = names;
        // Both the header cell and the footer cell follow isIn.
        members.membersAdapter.hasHeader = members.event.isIn;
        members.membersAdapter.hasFooter = members.event.isIn;
        members.membersAdapter.notifyDataSetChanged();
        // The menu is rebuilt because action_manage depends on the event's owner.
        members.supportInvalidateOptionsMenu();
    }

    static void updateHeader(EventMembers members) {
        if (members.event != null) {
            members.header.setText(members.getString(R.string.event_members_count,
                    members.event.subject, members.event.memberCount));
        }
    }

    /** The server changed the member list: leave removal mode and show the new list. */
    static void onMembersChanged(EventMembers members) {
        // Resets the adapter to mode 0, the mode the manage toggle returns to from 2, before the
        // list is refreshed.
        members.membersAdapter.setMode(0);
        updateMemberList(members);
    }

    static void showRemoveDialog(EventMembers members, int memberId, String name) {
        // No prompt appears for the id equal to the eventId field, which is also the adapter's
        // selected id.
        if (memberId != members.eventId) {
            DialogUtils.showStyledDialog(members, DialogUtils.createConfirmDialog(members,
                    members.getString(R.string.hint_kickout_participant, name),
                    new EventMembersRemoveDialogListener(members, memberId)));
        }
    }

    static void removeMember(EventMembers members, int memberId) {
        // Passes the chosen member's id to EventService.addParticipant after the eventId and
        // userId fields.
        EventService.addParticipant(members.eventId, members.userId, memberId,
                new EventMembersErrorCallback(members));
    }

    static void inviteMembers(EventMembers members) {
        Intent intent = new Intent();
        intent.setClass(members, InviteFriend.class);
        intent.putExtra("userId", members.eventId);
        // The current member ids are copied into an ArrayList as the filter, since the extra needs
        // that type; request code 4099 matches the check in onActivityResult.
        intent.putIntegerArrayListExtra("filter", new ArrayList<Integer>(members.membersAdapter.userIds));
        members.startActivityForResult(intent, 4099);
    }

    static void confirmLeave(EventMembers members) {
        // Reads event.isOwner(), so it needs a loaded event; the owner is warned of deletion and
        // anyone else of quitting.
        DialogUtils.showStyledDialog(members, DialogUtils.createConfirmDialog(members,
                members.getString(members.event.isOwner() ? R.string.hint_event_delete : R.string.hint_event_quit),
                new EventMembersLeaveDialogListener(members)));
    }

    final void leaveEvent() {
        // Shows the spinner and sends the removal with the same callback type as the initial
        // member fetch.
        progress.setVisibility(View.VISIBLE);
        EventService.removeEvent(eventId, event, new EventMembersCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted InviteFriend result with data is acted on; its "selected" id list is
        // sent with EventMembersBatchCallback.
        if (requestCode == 4099 && resultCode == RESULT_OK && data != null) {
            EventService.inviteFriends(eventId, userId, data.getIntegerArrayListExtra("selected"),
                    new EventMembersBatchCallback(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.event_members, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only the owner sees the manage action, and only once the event has loaded.
        menu.findItem(R.id.action_manage).setVisible(event != null && event.isOwner());
        return super.onPrepareOptionsMenu(menu);
    }

    /** The creator switches between opening members and removing them. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_manage) {
            // Mode 2 toggles back to 0, and any other mode goes to 2: 0 gives 2, 2 gives 0 and 1
            // gives 2.
            membersAdapter.setMode(membersAdapter.mode == 2 ? 0 : 2);
            membersAdapter.notifyDataSetChanged();
        }
        return super.onOptionsItemSelected(item);
    }
}
