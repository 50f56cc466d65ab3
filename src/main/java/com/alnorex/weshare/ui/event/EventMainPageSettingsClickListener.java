/*
 * Forwards clicks on its view to EventMainPage.handleSettingsClick for the page it was built with.
 */
package com.alnorex.weshare.ui.event;

import android.view.View;

final class EventMainPageSettingsClickListener implements View.OnClickListener {

    private final EventMainPage page;

    EventMainPageSettingsClickListener(final EventMainPage page) {
        this.page = page;
    }

    @Override public final void onClick(final View v) {
        EventMainPage.handleSettingsClick(page);
    }
}
