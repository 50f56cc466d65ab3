/*
 * Confirm listener of the leave dialog on EventMembers: every click calls leaveEvent, whatever
 * button index arrives.
 */
package com.alnorex.weshare.ui.event;

import android.content.DialogInterface;

final class EventMembersLeaveDialogListener implements DialogInterface.OnClickListener {

    final EventMembers members;

    EventMembersLeaveDialogListener(EventMembers members) {
        this.members = members;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.members.leaveEvent();
    }
}
