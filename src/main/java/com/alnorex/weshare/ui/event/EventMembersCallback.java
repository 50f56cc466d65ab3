/*
 * Reports a member change request for EventMembers: success runs onMembersChanged and then
 * updateHeader, and failure toasts the error.
 */
package com.alnorex.weshare.ui.event;

import android.view.View;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.ToastUtils;

final class EventMembersCallback extends ApiCallback {

    final EventMembers members;

    EventMembersCallback(EventMembers members) {
        this.members = members;
    }

    @Override
    public final void onSuccess(Object obj) {
        EventMembers.onMembersChanged(this.members);
        EventMembers.updateHeader(this.members);
    }

    @Override
    public final void onError(String error) {
        ToastUtils.show(this.members, error);
    }

    @Override
    public final void onFinish() {
        // The progress view is hidden here in onFinish rather than in each outcome handler.
        this.members.progress.setVisibility(View.GONE);
    }
}
