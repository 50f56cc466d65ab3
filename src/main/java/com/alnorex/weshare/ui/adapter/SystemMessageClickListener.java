/*
 * Click handler for system rows. It reports the parsed SystemMessage through onSystemMessageClick,
 * then calls the inherited handler so the same tap also reports onItemClick with the row's
 * AppMessage. Nothing is sent while the adapter has no listener.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;

import com.alnorex.weshare.model.AppMessage;
import com.alnorex.weshare.model.SystemMessage;

final class SystemMessageClickListener extends MessageClickListener {
    private SystemMessage systemMessage;

    public SystemMessageClickListener(MessageAdapter adapter, AppMessage message, SystemMessage sysMessage) {
        super(adapter, message);
        this.adapter = adapter;
        systemMessage = sysMessage;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onSystemMessageClick(systemMessage);
        }
        super.onClick(view);
    }

    final MessageAdapter adapter;
}
