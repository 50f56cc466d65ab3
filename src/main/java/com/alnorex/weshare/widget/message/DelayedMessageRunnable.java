/*
 * Sleeps the thread that runs it, polling every 100 ms while the host window's soft input mode
 * equals SOFT_INPUT_STATE_VISIBLE, then waits 100 ms more and sends a message carrying the stored
 * what value to the layout's handler. The layout's context must be an Activity for the cast to
 * hold.
 */
package com.alnorex.weshare.widget.message;

import android.app.Activity;
import android.os.Message;
import android.view.WindowManager;

final class DelayedMessageRunnable implements Runnable {

    final MessageLayout layout;
    private int messageWhat;

    public DelayedMessageRunnable(MessageLayout layout, int what) {
        this.layout = layout;
        messageWhat = what;
    }

    @Override
    public void run() {
        try {
            while(((Activity)layout.context).getWindow().getAttributes()
                    .softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                Thread.sleep(100);
            }

            Thread.sleep(100);
        } catch (InterruptedException e) {
            // An interrupt ends the waiting early, and the message is still sent afterwards.
            e.printStackTrace();
        }
        Message msg = layout.handler.obtainMessage();
        msg.what = messageWhat;
        msg.sendToTarget();
    }

}
