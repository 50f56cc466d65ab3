package com.alnorex.weshare.ui.navigator;

import com.alnorex.weshare.util.ActionCallback;

/**
 * A tab whose list has just been made gets the messages loaded so far.
 */
final class MessageTabLoadListener implements ActionCallback {
    final NotificationCenterFragment fragment;

    MessageTabLoadListener(NotificationCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        fragment.bindTabs();
    }
}
