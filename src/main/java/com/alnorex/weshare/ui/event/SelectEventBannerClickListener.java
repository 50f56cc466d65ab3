/*
 * Click handler that starts picking a custom banner on SelectEventBanner through pickCustomBanner.
 */
package com.alnorex.weshare.ui.event;

import android.view.View;

final class SelectEventBannerClickListener implements View.OnClickListener {

    final SelectEventBanner banner;

    SelectEventBannerClickListener(SelectEventBanner banner) {
        this.banner = banner;
    }

    @Override
    public final void onClick(View v) {
        SelectEventBanner.pickCustomBanner(this.banner);
    }
}
