package com.alnorex.weshare.ui.event;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.ToastUtils;

final class EventMembersErrorCallback extends ApiCallback {

    final EventMembers members;

    EventMembersErrorCallback(EventMembers members) {
        this.members = members;
    }

    @Override
    public final void onSuccess(Object obj) {
        ToastUtils.show(this.members, 2131231050);
    }

    @Override
    public final void onError(String error) {
        ToastUtils.show(this.members, error);
    }
}
