/*
 * Click handler that opens the banner selector on the CreateEvent screen.
 */
package com.alnorex.weshare.ui.event;

import android.view.View;

final class CreateEventClickListener implements View.OnClickListener {

    final CreateEvent event;

    CreateEventClickListener(CreateEvent event) {
        this.event = event;
    }

    @Override
    public final void onClick(View v) {
        this.event.openBannerSelector();
    }
}
