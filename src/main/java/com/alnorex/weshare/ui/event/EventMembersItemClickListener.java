/*
 * Routes taps in the EventMembers list by row type: 0 is a member row, 1 starts an invite, and 2
 * asks to leave; other types are ignored.
 */
package com.alnorex.weshare.ui.event;

import android.view.View;
import android.widget.AdapterView;

import com.alnorex.weshare.model.User;
import com.alnorex.weshare.util.IntentFactory;

final class EventMembersItemClickListener implements AdapterView.OnItemClickListener {

    final EventMembers members;

    EventMembersItemClickListener(EventMembers members) {
        this.members = members;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        int type = this.members.membersAdapter.getRowType(position);
        switch (type) {
            case 0:
                // Maps the row position to an index shared by the adapter's userIds and names
                // lists.
                int index = this.members.membersAdapter.getUserIndex(position);
                int memberId = this.members.membersAdapter.userIds.get(index);
                String name = this.members.membersAdapter.names.get(index);
                // In adapter mode 2, tapping a member offers to remove them instead of opening
                // their profile.
                if (this.members.membersAdapter.mode == 2) {
                    EventMembers.showRemoveDialog(this.members, memberId, name);
                    return;
                }

                User user = this.members.users.get(memberId);
                // A member missing from the users map is ignored.
                if (user != null) {
                    this.members.startActivity(IntentFactory.buildUserIntentForUser(this.members, this.members.eventId, user));
                    return;
                }
                return;
            case 1:
                EventMembers.inviteMembers(this.members);
                return;
            case 2:
                EventMembers.confirmLeave(this.members);
                return;
            default:
                return;
        }
    }
}
