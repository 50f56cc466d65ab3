/*
 * Handles a batch request result for EventMembers: the first extra result is read as a list; a
 * null or empty list shows an invite-friends hint; otherwise the list goes to
 * EventResultHelper.handleList with the user id. Errors are toasted.
 */
package com.alnorex.weshare.ui.event;

import java.util.List;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.EventResultHelper;
import com.alnorex.weshare.util.ToastUtils;

final class EventMembersBatchCallback extends ApiCallback {

    final EventMembers members;

    EventMembersBatchCallback(EventMembers members) {
        this.members = members;
    }

    @Override
    public final void onSuccessArgs(Object obj, Object[] results) {
        List selected = (List) results[0];
        if (selected == null || selected.isEmpty()) {
            ToastUtils.show(this.members, R.string.hint_invite_friends);
            return;
        }
        EventResultHelper.handleList(this.members, this.members.userId, selected);
    }

    @Override
    public final void onError(String error) {
        ToastUtils.show(this.members, error);
    }
}
