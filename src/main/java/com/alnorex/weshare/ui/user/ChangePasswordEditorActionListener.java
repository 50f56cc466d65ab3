/*
 * Submits the password form when the keyboard's Done action fires, and reports only that action as
 * handled.
 */
package com.alnorex.weshare.ui.user;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class ChangePasswordEditorActionListener implements TextView.OnEditorActionListener {
    private final ChangePassword page;

    ChangePasswordEditorActionListener(ChangePassword page) {
        this.page = page;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        boolean handled = false;
        if (i == EditorInfo.IME_ACTION_DONE) {
            page.submit();
            handled = true;
        }
        // Returning false for any other action leaves it to the editor's default handling.
        return handled;
    }
}
