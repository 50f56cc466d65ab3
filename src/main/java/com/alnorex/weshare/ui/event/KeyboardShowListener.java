/*
 * Opens the soft keyboard for the given text field as soon as its dialog is shown, so the user can
 * type without tapping the field first.
 */
package com.alnorex.weshare.ui.event;

import android.content.DialogInterface;
import android.widget.EditText;

import com.alnorex.weshare.util.KeyboardUtils;

final class KeyboardShowListener implements DialogInterface.OnShowListener {

    private final EventMainPage page;
    private final EditText text;

    KeyboardShowListener(final EventMainPage page, final EditText text) {
        this.page = page;
        this.text = text;
    }

    @Override public final void onShow(final DialogInterface dialog) {
        KeyboardUtils.showSoftInput(page, text);
    }
}
