/*
 * On the keyboard's Next action, clicks the owner's start-time input and returns true so the
 * action is consumed; other actions return false and get default handling.
 */
package com.alnorex.weshare.ui.event;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EnterKeyListener implements TextView.OnEditorActionListener {
    final CreateEvent owner;

    EnterKeyListener(CreateEvent owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean ret = false;
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            owner.startTimeInput.performClick();
            ret = true;
        }
        return ret;
    }
}
