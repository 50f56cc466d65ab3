/*
 * Dialog button handler for EventMainPage; the flag fixed at construction picks the action, with
 * true running confirmAction and false running openEvent, whichever button is pressed.
 */
package com.alnorex.weshare.ui.event;

import android.content.DialogInterface;

final class EventMainConfirmListener implements DialogInterface.OnClickListener {

    final EventMainPage page;
    final boolean confirmed;

    EventMainConfirmListener(EventMainPage page, boolean confirmed) {
        this.page = page;
        this.confirmed = confirmed;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.confirmed) {
            EventMainPage.confirmAction(this.page);
        } else {
            EventMainPage.openEvent(this.page);
        }
    }
}
