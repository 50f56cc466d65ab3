/*
 * Base row click handler that delivers onItemClick with the bound message; each subclass here
 * sends its more specific callback first and then calls this one.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.AppMessage;

class MessageClickListener implements View.OnClickListener {
    AppMessage message;

    public MessageClickListener(MessageAdapter adapter, AppMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(message);
        }
    }

    final MessageAdapter adapter;
}
