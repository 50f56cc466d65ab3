/*
 * Completes an approve request started by MessageListFragment.onApproveClick. On success, or on
 * API states 111 and 107, the message is deleted through AppMessages; any other error is shown as
 * a toast. onFinish removes the message's id from the adapter's confirmingIds and refreshes the
 * list.
 */
package com.alnorex.weshare.ui.navigator;

import com.alnorex.weshare.api.AppMessages;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.AppMessage;
import com.alnorex.weshare.ui.adapter.MessageAdapter;
import com.alnorex.weshare.util.ToastUtils;

final class MessageSendCallback extends ApiCallback {
    final MessageListFragment fragment;
    final AppMessage message;

    MessageSendCallback(MessageListFragment fragment, AppMessage message) {
        this.fragment = fragment;
        this.message = message;
    }
    
    @Override
    public void onSuccess(Object result) {
        AppMessages.delete(message);
    }

    @Override
    public void onError(String error) {
        // States 111 and 107 delete the message just like success does; any other failure keeps
        // it.
        if (state == 111 || state == 107) {
            AppMessages.delete(message);
        } else {
            ToastUtils.show(fragment.getActivity(), error);
        }
    }

    @Override
    public void onFinish() {
        MessageAdapter adapter = fragment.adapter;
        Long id = message.getId();
        // An id of null was never added to confirmingIds, so there is nothing to remove.
        if (id != null) {
            adapter.confirmingIds.remove(id);
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
