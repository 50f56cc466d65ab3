/*
 * Sends the trimmed text of the reply dialog for one event through EventService when confirm is
 * clicked.
 */
package com.alnorex.weshare.ui.common;

import android.content.DialogInterface;
import android.widget.EditText;

import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.model.Event;

final class ReplyClickListener implements DialogInterface.OnClickListener {
    final EventListFragment fragment;
    final EditText input;
    final Event event;

    ReplyClickListener(EventListFragment eventListFragment, EditText editText, Event replyEvent) {
        fragment = eventListFragment;
        input = editText;
        event = replyEvent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String content = input.getText().toString().trim();

        // The fragment's loading flag lets only one request run at a time; a click while one is
        // pending is dropped, and ReplyCallback clears the flag.
        if (!fragment.loading) {
            fragment.loading = true;
            ReplyCallback callback = new ReplyCallback(fragment);
            EventService.confirmEvent(fragment.userId, event, content, callback);
        }
    }
}
