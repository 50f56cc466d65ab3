/*
 * Handler callback that, for any message, shows the panel given by msg.what without animation and
 * then reports input as started on the same layout. Returning false lets the Handler's own
 * handleMessage run as well.
 */
package com.alnorex.weshare.widget.message;

import android.os.Handler;
import android.os.Message;

final class MessageLayoutHandler implements Handler.Callback {

    private final MessageLayout mLayout;

    MessageLayoutHandler(MessageLayout layout) {
        this.mLayout = layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        MessageLayout.showPanelWithoutAnimation(mLayout, msg.what);
        MessageLayout.notifyInputStarted(mLayout);
        return false;
    }

}
