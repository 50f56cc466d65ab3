package com.alnorex.weshare.ui.navigator;

import android.view.View;

import com.alnorex.weshare.util.BooleanCallback;

/**
 * While messages are being selected the tabs are hidden and the pages stay put.
 */
final class MessageTabVisibilityListener implements BooleanCallback {
    final NotificationCenterFragment fragment;

    MessageTabVisibilityListener(NotificationCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean selecting) {
        fragment.tabStrip.setVisibility(selecting ? View.GONE : View.VISIBLE);
        fragment.viewPager.setSwipable(!selecting);
    }
}
