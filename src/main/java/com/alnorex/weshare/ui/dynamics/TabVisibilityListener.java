package com.alnorex.weshare.ui.dynamics;

import android.view.View;

import com.alnorex.weshare.util.BooleanCallback;

final class TabVisibilityListener implements BooleanCallback {
    final NewDynamicsPage page;

    TabVisibilityListener(NewDynamicsPage value) {
        page = value;
    }

    @Override
    public final void onResult(boolean value) {
        if (value) {
            com.d.c.b_2.a(page.tabStrip).a(0.0F).a();
            page.tabStrip.setVisibility(View.GONE);
            page.viewPager.setSwipable(false);
        } else {
            page.tabStrip.setVisibility(View.VISIBLE);
            com.d.c.b_2.a(page.tabStrip).a(1.0F).a();
            page.viewPager.setSwipable(true);
        }
    }
}
