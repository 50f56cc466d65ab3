/*
 * Forwards clicks on its view to EventMainPage.handleBackClick for the page it was built with.
 */
package com.alnorex.weshare.ui.event;

import android.view.View;

final class EventMainPageBackClickListener implements View.OnClickListener {

    private final EventMainPage page;

    EventMainPageBackClickListener(final EventMainPage page) {
        this.page = page;
    }

    @Override public final void onClick(final View v) {
        EventMainPage.handleBackClick(page);
    }
}
