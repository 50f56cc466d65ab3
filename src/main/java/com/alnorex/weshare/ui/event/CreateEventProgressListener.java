/*
 * Showcase listener for CreateEvent that dims the event detail mask to 0.8 alpha while a showcase
 * view is shown and restores it to 1.0 when it starts to hide; the did-hide callback does nothing.
 */
package com.alnorex.weshare.ui.event;

import com.nineoldandroids.view.ViewHelper;
import com.alnorex.weshare.R;
import com.github.amlcurran.showcaseview.ShowcaseView;

final class CreateEventProgressListener extends com.github.amlcurran.showcaseview.SimpleShowcaseEventListener {

    final CreateEvent event;

    CreateEventProgressListener(CreateEvent event) {
        this.event = event;
    }

    @Override
    public final void onShowcaseViewShow(ShowcaseView showcaseView) {
        ViewHelper.setAlpha(this.event.findViewById(R.id.event_detail_mask), 0.8f);
    }

    @Override
    public final void onShowcaseViewHide(ShowcaseView showcaseView) {
        ViewHelper.setAlpha(this.event.findViewById(R.id.event_detail_mask), 1.0f);
    }

    @Override
    public final void onShowcaseViewDidHide(ShowcaseView showcaseView) {
    }
}
