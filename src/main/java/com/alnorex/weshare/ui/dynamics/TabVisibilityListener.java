/*
 * Given true, it fades NewDynamicsPage's tab strip out, hides it and turns off swiping on the
 * pager. Given false, it shows the strip, fades it back in and turns swiping back on.
 */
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
            com.nineoldandroids.view.ViewPropertyAnimator.animate(page.tabStrip).alpha(0.0F).start();
            page.tabStrip.setVisibility(View.GONE);
            page.viewPager.setSwipable(false);
        } else {
            // The strip is made visible before the fade-in starts, so the animation can be seen.
            page.tabStrip.setVisibility(View.VISIBLE);
            com.nineoldandroids.view.ViewPropertyAnimator.animate(page.tabStrip).alpha(1.0F).start();
            page.viewPager.setSwipable(true);
        }
    }
}
