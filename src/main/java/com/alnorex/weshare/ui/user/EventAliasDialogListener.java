/*
 * Confirm-button handler for the text dialog that UserMainPage opens when an event card asks for
 * details. It sends the trimmed text with that event to EventService.confirmEvent, and
 * ToastCallback reports the outcome.
 */
package com.alnorex.weshare.ui.user;

import android.content.DialogInterface;
import android.widget.EditText;

import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Event;

final class EventAliasDialogListener implements DialogInterface.OnClickListener {
    /**
     * Captured when the dialog is built, so the click sends the card that opened it.
     */
    final Event event;
    final UserMainPage page;
    final EditText text;

    EventAliasDialogListener(UserMainPage page, EditText text, Event event) {
        this.page = page;
        this.text = text;
        this.event = event;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        final String message = text.getText().toString().trim();
        ApiCallback toastCallback = new ToastCallback(page);
        EventService.confirmEvent(page.groupId, event, message, toastCallback);
    }
}
