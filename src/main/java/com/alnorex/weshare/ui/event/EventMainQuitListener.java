/*
 * Confirm listener of the quit dialog on EventMainPage: every click calls quitEvent, whatever
 * button index arrives.
 */
package com.alnorex.weshare.ui.event;

import android.content.DialogInterface;

final class EventMainQuitListener implements DialogInterface.OnClickListener {

    private final EventMainPage page;

    EventMainQuitListener(final EventMainPage page) {
        this.page = page;
    }

    @Override public final void onClick(final DialogInterface dialog, final int which) {
        page.quitEvent();
    }
}
