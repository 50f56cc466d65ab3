/*
 * Switches the message layout to keyboard mode 1 when a touch on the editor lifts.
 */
package com.alnorex.weshare.widget.message;

import android.view.MotionEvent;
import android.view.View;

final class EditTouchListener implements View.OnTouchListener {
    final MessageLayout layout;

    EditTouchListener(MessageLayout layout) {
        this.layout = layout;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            layout.setInputMode(1);
        }
        // Returning false leaves the event to the editor, so it still places the caret and takes
        // focus.
        return false;
    }
}
