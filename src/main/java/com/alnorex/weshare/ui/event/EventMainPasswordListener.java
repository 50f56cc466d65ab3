/*
 * Checks the text typed in a password dialog against the expected string: the keyboard is hidden
 * first, an exact match opens the event, and anything else shows a failure toast.
 */
package com.alnorex.weshare.ui.event;

import android.content.DialogInterface;
import android.widget.EditText;

import com.alnorex.weshare.R;
import com.alnorex.weshare.util.KeyboardUtils;
import com.alnorex.weshare.util.ToastUtils;

final class EventMainPasswordListener implements DialogInterface.OnClickListener {

    final EventMainPage page;
    final EditText input;
    final String expected;

    EventMainPasswordListener(EventMainPage page, EditText text, String s) {
        this.page = page;
        this.input = text;
        this.expected = s;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        KeyboardUtils.hideSoftInput(this.page, this.input);
        // The comparison is case-sensitive and untrimmed, so a trailing space fails.
        if (this.input.getText().toString().equals(this.expected)) {
            EventMainPage.openEvent(this.page);
        } else {
            ToastUtils.show(this.page, R.string.hint_confirm_failed);
        }
    }
}
