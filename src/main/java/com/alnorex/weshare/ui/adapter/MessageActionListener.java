/*
 * Callback contract that the message adapter's click handlers call into: item click, long click,
 * selection, approve, reject, and taps on a user, an event or a system message.
 */
package com.alnorex.weshare.ui.adapter;

import com.alnorex.weshare.model.AppMessage;
import com.alnorex.weshare.model.SystemMessage;

public interface MessageActionListener {
    void onItemClick(AppMessage appMessage);

    void onItemLongClick(AppMessage appMessage);

    void onItemSelect(AppMessage appMessage);

    void onRejectClick(AppMessage appMessage);

    void onApproveClick(AppMessage appMessage);

    void onUserClick(int userId);

    void onEventClick(int eventId);

    void onSystemMessageClick(SystemMessage sysMessage);
}
