package com.alnorex.weshare.ui.event;

import com.animlib.view.AlphaHelper;
import com.alnorex.weshare.R;
import com.widgetlib.core.callback.StateListener;

final class CreateEventProgressListener implements StateListener {

    final CreateEvent event;

    CreateEventProgressListener(CreateEvent event) {
        this.event = event;
    }

    @Override
    public final void onActivated() {
        AlphaHelper.setAlpha(this.event.findViewById(R.id.event_detail_mask), 0.8f);
    }

    @Override
    public final void onDeactivated() {
        AlphaHelper.setAlpha(this.event.findViewById(R.id.event_detail_mask), 1.0f);
    }

    @Override
    public final void onReset() {
    }
}
