/*
 * Turns a pull-down refresh gesture into a reload of the page's event through reloadEvent.
 */
package com.alnorex.weshare.ui.event;

import com.alnorex.weshare.util.RefreshListenerAdapter;

final class EventMainPageTask extends RefreshListenerAdapter {

    private final EventMainPage page;

    EventMainPageTask(final EventMainPage page) {
        this.page = page;
    }

    @Override public final void onPullDownRefresh() {
        page.reloadEvent();
    }
}
