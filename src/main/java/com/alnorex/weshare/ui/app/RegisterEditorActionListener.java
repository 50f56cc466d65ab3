/*
 * Listens on the password field: when the keyboard's Done action fires, it hides the keyboard and
 * clicks the given view, which Register sets to the sign-up button.
 */
package com.alnorex.weshare.ui.app;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alnorex.weshare.util.KeyboardUtils;

final class RegisterEditorActionListener implements TextView.OnEditorActionListener {
    final Register register;

    final View view;

    RegisterEditorActionListener(Register register, View view) {
        this.register = register;
        this.view = view;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideSoftInput(register, register.passwordField);
            view.performClick();
            handled = true;
        }
        // Actions other than Done return false, so the default editor handling still runs for
        // them.
        return handled;
    }
}
