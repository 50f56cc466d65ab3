/*
 * Closes the EventInfoDetail screen when the view it is attached to is clicked.
 */
package com.alnorex.weshare.ui.event;

import android.view.View;

final class EventInfoCloseListener implements View.OnClickListener {

    private final EventInfoDetail detail;

    EventInfoCloseListener(final EventInfoDetail detail) {
        this.detail = detail;
    }

    @Override public final void onClick(final View v) {
        detail.finish();
    }
}
