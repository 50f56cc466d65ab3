/*
 * When focus control is on, shows the message layout while its editor has focus and removes it
 * when focus leaves.
 */
package com.alnorex.weshare.widget.message;

import android.view.View;

final class EditFocusListener implements View.OnFocusChangeListener {
    final MessageLayout layout;

    EditFocusListener(MessageLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (layout.focusControlled) {
            layout.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            // Gaining focus in mode 0 while the keyboard is up records mode 1 directly, without
            // setInputMode.
            if (hasFocus && layout.inputMode == 0
                    && layout.keyboardDetector.keyboardVisible) {
                layout.inputMode = 1;
            }
        }
    }
}
