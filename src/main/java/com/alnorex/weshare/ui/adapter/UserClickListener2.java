/*
 * Reports the message's userId through onUserClick, then the inherited onItemClick, so one tap
 * delivers two callbacks to the adapter's listener in that order.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.AppMessage;

final class UserClickListener2 extends MessageClickListener {

    public UserClickListener2(MessageAdapter adapter, AppMessage message) {
        super(adapter, message);
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onUserClick(message.userId);
        }
        super.onClick(view);
    }

    final MessageAdapter adapter;
}
