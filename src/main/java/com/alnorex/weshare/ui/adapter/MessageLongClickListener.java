/*
 * Long-press handler that reports onItemLongClick for its message. It returns true even without a
 * listener, which consumes the event so no ordinary click follows the long press.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.AppMessage;

final class MessageLongClickListener implements View.OnLongClickListener {
    private AppMessage message;

    public MessageLongClickListener(MessageAdapter adapter, AppMessage message2) {
        this.adapter = adapter;
        message = message2;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemLongClick(message);
        }
        return true;
    }

    final MessageAdapter adapter;
}
