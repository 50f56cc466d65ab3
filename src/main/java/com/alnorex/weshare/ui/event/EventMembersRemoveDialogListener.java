/*
 * Dialog confirm handler for EventMembers that shows a removing hint and then calls removeMember
 * with the int given at construction; it does not check which button was pressed.
 */
package com.alnorex.weshare.ui.event;

import android.content.DialogInterface;

import com.alnorex.weshare.R;
import com.alnorex.weshare.util.ToastUtils;

final class EventMembersRemoveDialogListener implements DialogInterface.OnClickListener {

    final EventMembers members;
    final int position;

    EventMembersRemoveDialogListener(EventMembers members, int i) {
        this.members = members;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ToastUtils.show(this.members, R.string.hint_kickouting);
        EventMembers.removeMember(this.members, this.position);
    }
}
