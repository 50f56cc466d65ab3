/*
 * Restarts locating when the retry view is tapped: locate state is set to 1 before the map helper
 * starts again.
 */
package com.alnorex.weshare.ui.event;

import android.view.View;

final class ChangeEventLocationRetryListener implements View.OnClickListener {

    final ChangeEventLocation location;

    ChangeEventLocationRetryListener(ChangeEventLocation location) {
        this.location = location;
    }

    @Override
    public final void onClick(View v) {
        this.location.updateLocateState(1);
        this.location.mapHelper.start();
    }
}
