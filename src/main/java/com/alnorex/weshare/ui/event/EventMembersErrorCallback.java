/*
 * Toasts the outcome of a request for EventMembers: success shows the hint_kickout_success string,
 * and failure shows the error text.
 */
package com.alnorex.weshare.ui.event;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.ToastUtils;

final class EventMembersErrorCallback extends ApiCallback {

    final EventMembers members;

    EventMembersErrorCallback(EventMembers members) {
        this.members = members;
    }

    @Override
    public final void onSuccess(Object obj) {
        ToastUtils.show(this.members, R.string.hint_kickout_success);
    }

    @Override
    public final void onError(String error) {
        ToastUtils.show(this.members, error);
    }
}
